package com.galrotro.android.sdk.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/**
 * Starts the sign-in screen for a result, so that [activity] gets [OAuthClient.REQUEST_OAUTH] back.
 */
class OAuthFlowDelegate @Inject constructor() {
    fun startOAuthFlow(activity: Activity, authorizeUri: Uri) {
        val intent = Intent(activity, OAuthActivity::class.java)
            .putExtra(OAuthActivity.EXTRA_AUTHORIZE_URI, authorizeUri)
        // The request code lets the host pick this result out in onActivityResult; OAuthActivity
        // answers RESULT_OK or RESULT_CANCELED.
        activity.startActivityForResult(intent, OAuthClient.REQUEST_OAUTH)
    }
}
