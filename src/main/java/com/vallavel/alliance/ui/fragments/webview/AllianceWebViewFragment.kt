package com.vallavel.alliance.ui.fragments.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vallavel.alliance.core.R
import com.vallavel.alliance.ui.fragments.AllianceFragment

/** A web page in the app: the args' "url", shown in the layout's web view. */
open class AllianceWebViewFragment : AllianceFragment() {
    open fun getLayoutId(): Int = R.layout.fragment_alliance_webview

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<WebView>(R.id.alliance_webview)?.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            arguments?.getString(ARG_URL)?.let { loadUrl(it) }
        }
    }

    companion object {
        const val ARG_URL = "url"

        @JvmStatic
        fun create(args: Bundle = Bundle()) = AllianceWebViewFragment().apply { arguments = args }
    }
}
