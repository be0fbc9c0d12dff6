package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.net.Uri
import android.os.Bundle

/** Handles the deep links whose host it is registered for with ProviderManager.registerDeepLinkable. */
interface DeepLinkable {
    /**
     * Context is nullable, so an implementation must cope with null; args is never null but may be
     * empty.
     */
    fun handleDeepLink(context: Context?, uri: Uri, args: Bundle)
}
