package com.galrotro.android.contract

/**
 * Reports a non-fatal problem: the app goes on, the throwable is recorded.
 */
interface CrashReporter {
    fun failsafe(throwable: Throwable)

    /**
     * Mutable and static: replace it once at startup. Until then, failsafe only writes a warning
     * to the log.
     */
    companion object {
        /**
         * The reporter used where nothing is injected; it writes to the log.
         */
        @JvmStatic
        var crashReporter: CrashReporter = object : CrashReporter {
            override fun failsafe(throwable: Throwable) {
                android.util.Log.w("CrashReporter", "failsafe", throwable)
            }
        }
    }
}
