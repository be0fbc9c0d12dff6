/*
 * Forwards each Logger call to the matching android.util.Log method and turns a null message into
 * an empty string; v, d and i first check isLoggable, while w and e log without asking it.
 */
package com.galrotro.android.common

import android.util.Log
import com.galrotro.android.contract.Logger

/**
 * The SDK's default [Logger], writing to Android's log: warnings and errors always, the rest only
 * when [verbose].
 */
class AndroidLogger(private val verbose: Boolean) : Logger {
    /**
     * Android's level constants rise from VERBOSE to ASSERT, so WARN, ERROR and ASSERT pass even
     * when not verbose.
     */
    override fun isLoggable(level: Int): Boolean = verbose || level >= Log.WARN

    override fun v(tag: String, message: String?) {
        if (isLoggable(Log.VERBOSE)) Log.v(tag, message.orEmpty())
    }

    override fun d(tag: String, message: String?) {
        if (isLoggable(Log.DEBUG)) Log.d(tag, message.orEmpty())
    }

    override fun i(tag: String, message: String?) {
        if (isLoggable(Log.INFO)) Log.i(tag, message.orEmpty())
    }

    override fun w(tag: String, message: String?) {
        Log.w(tag, message.orEmpty())
    }

    override fun e(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.orEmpty(), throwable)
    }
}
