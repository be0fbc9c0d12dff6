package com.vallavel.alliance.ui.activities

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.sys.providers.ProviderManager
import timber.log.Timber

/**
 * The deep-link router: `<scheme>://<host>?k=v` goes to the DeepLinkable registered for the host,
 * with the intent's extras, each query parameter, "data_host" (the host) and "data_uri" (the whole
 * link) as its args. It shows nothing and finishes. It is a FragmentActivity, the kind of activity
 * that handlers opening a screen of their own take (OneTrust's preference center).
 */
class DeepLinkActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { route(it, intent.extras) }
        finish()
    }

    private fun route(uri: Uri, extras: Bundle?): Boolean {
        val handler = ProviderManager.getDeepLinkable(uri.host)
        if (handler == null) {
            Timber.w("No deep-link handler for $uri")
            return false
        }
        val args = Bundle(extras ?: Bundle()).apply {
            uri.queryParameterNames.forEach { putString(it, uri.getQueryParameter(it)) }
            putString("data_host", uri.host)
            putString("data_uri", uri.toString())
        }
        handler.handleDeepLink(this, uri, args)
        return true
    }
}
