package com.vallavel.alliance.sys.providers

import android.net.Uri

/** Builds the app's own deep links, `alliance://<host>`. */
object UriProvider {
    const val SCHEME = "alliance"

    @JvmStatic
    fun createComponentDeeplink(host: String): Uri = Uri.Builder().scheme(SCHEME).authority(host).build()

    @JvmStatic
    fun generateInternalDeeplink(host: String): Uri = createComponentDeeplink(host)
}
