package com.galrotro.android.contract

/**
 * Logging seam of the SDK: the host may pass its own, else [com.galrotro.android.common.AndroidLogger] is used.
 */
interface Logger {
    fun isLoggable(level: Int): Boolean

    fun v(tag: String, message: String?)

    fun d(tag: String, message: String?)

    fun i(tag: String, message: String?)

    fun w(tag: String, message: String?)

    fun e(tag: String, message: String?, throwable: Throwable?)

    /**
     * A shortcut without a throwable, so implementers only write the three-argument e.
     */
    fun e(tag: String, message: String?) = e(tag, message, null)
}
