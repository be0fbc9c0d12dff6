package com.vallavel.alliance.sys.util

/** The app's debug mode, kept as a preference so it lasts across starts. */
object DebugUtil {
    private const val DEBUG_KEY = "debug_mode_enabled"

    @JvmStatic
    fun isDebug(): Boolean = PreferenceUtil.getBoolean(DEBUG_KEY, false)

    /**
     * Committed at once, so the new mode survives an immediate restart.
     */
    @JvmStatic
    fun toggle() = PreferenceUtil.put(DEBUG_KEY, !isDebug(), true)
}
