package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context

/** A provider with a debug screen. */
interface IDebugLauncher {
    /**
     * Opens this provider's debug screen; the context may be null.
     */
    fun loadDebugScreen(context: Context?)
}
