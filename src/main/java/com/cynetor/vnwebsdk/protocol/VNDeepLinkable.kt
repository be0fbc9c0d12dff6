package com.cynetor.vnwebsdk.protocol

import android.content.Context
import android.net.Uri
import android.view.View

/** A handler for one family of the SDK's deep links. */
interface VNDeepLinkable {
    /**
     * May be called on every handler for one link, so it should only inspect the uri.
     */
    fun canHandleDeepLink(uri: Uri): Boolean
    fun handleDeepLink(view: View, uri: Uri, context: Context)
}
