package com.vallavel.alliance.sys.providers

import android.net.Uri
import com.vallavel.alliance.core.R

/** Builds and reads the app's own links, `<scheme>://<host>`, which the deep-link router takes. */
object UriProvider {
    @JvmStatic
    fun scheme(): String = ResourceProvider.getString(R.string.ALLIANCE_INTERNAL_URL_SCHEME)

    /**
     * Surrounding whitespace is trimmed first, so a pasted link still parses with its scheme.
     */
    @JvmStatic
    fun parseUri(link: String): Uri = Uri.parse(link.trim())

    /**
     * For example, host "news" gives "<scheme>://news", with no path or query.
     */
    @JvmStatic
    fun generateInternalDeeplink(host: String): Uri = Uri.Builder().scheme(scheme()).authority(host).build()

    /** The link that opens a component's screen: its lookup key is the host. */
    @JvmStatic
    fun createComponentDeeplink(lookupKey: String): Uri = generateInternalDeeplink(lookupKey)
}
