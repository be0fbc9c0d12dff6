/*
 * Reads the active network afresh on every property access, with no caching and no listener; get()
 * builds a new instance on the application context on each call.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context
import android.net.ConnectivityManager
import com.vallavel.alliance.sys.bootstrap.CoreModule

/** The device's current connection: "wifi", "cellular", "other" or "none". */
class FRConnectivityManager private constructor(private val context: Context) {
    /**
     * activeNetworkInfo and its type are deprecated platform APIs; a network that is present but
     * not connected gives null here.
     */
    @Suppress("DEPRECATION")
    private val activeType: Int?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.takeIf { it.isConnected }?.type

    val currentNetworkString: String
        get() = when (activeType) {
            // For example, a network that is still connecting reads "none", as does no network at
            // all.
            null -> "none"
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "cellular"
            else -> "other"
        }

    /** True when the only connection is the mobile network. */
    val isOnMobileConnectionOnly: Boolean
        get() = activeType == ConnectivityManager.TYPE_MOBILE

    companion object {
        @JvmStatic
        fun get(): FRConnectivityManager = FRConnectivityManager(CoreModule.appContext)
    }
}
