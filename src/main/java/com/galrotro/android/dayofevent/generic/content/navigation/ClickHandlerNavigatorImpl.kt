/*
 * Implements the GenericContent click navigator by handing each request to an injected
 * collaborator. Custom-tab opens go to CustomTabsController.safeOpen, and authenticated URLs go to
 * AuthenticatedRedirector.loadAuthenticatedUri. The class keeps no state beyond these two.
 */
package com.galrotro.android.dayofevent.generic.content.navigation

import android.app.Activity
import android.net.Uri
import com.galrotro.android.authorized_redirector.AuthenticatedRedirector
import com.galrotro.android.dayofevent.generic.content.GenericContentClickHandler
import com.galrotro.android.utilities.chrome.CustomTabsController

/**
 * Default application behavior for GenericContent click handler
 */
internal class ClickHandlerNavigatorImpl(
    private val customTabsController: CustomTabsController,
    private val authenticatedRedirector: AuthenticatedRedirector,
) : GenericContentClickHandler.Navigator {

    /**
     * onError is passed through unchanged, so safeOpen decides when it fires.
     */
    override fun navigateToChromeCustomTab(activity: Activity, uri: Uri, onError: () -> Unit) {
        customTabsController.safeOpen(
            activity = activity,
            uri = uri,
            onError = onError,
        )
    }

    override fun navigateToAuthenticatedUrl(uri: Uri, apiNamedTarget: String) {
        authenticatedRedirector.loadAuthenticatedUri(
            uri = uri,
            apiNamedTarget = apiNamedTarget,
        )
    }
}
