package com.galrotro.android.authorized_redirector

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a page of the API's site that needs the user signed in ([apiNamedTarget] names the
 * site's part). The SDK has no signed-in web session to hand on, so the page opens in the browser,
 * which signs in there.
 */
class AuthenticatedRedirector(private val context: Context) {
    fun loadAuthenticatedUri(uri: Uri, apiNamedTarget: String) {
        // NEW_TASK lets this start from a context that is not an activity; with no app to view the
        // uri, startActivity throws.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
