package com.galrotro.android.ui.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens [url] (an app link or a web address) with whatever takes it; nothing happens when no
 * app does.
 */
fun Activity.launchDeepLinkIntent(url: String) {
    // Only a missing handler is caught; any other failure of startActivity reaches the caller.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        // no app takes the link
    }
}

/**
 * Opens [url] with whatever takes it; when no app does, [onCannotHandleIntent] gets the message
 * to show.
 */
fun Activity.launchLink(url: String, onCannotHandleIntent: (Int) -> Unit) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        // Gets a string resource id rather than text, so the caller decides how to show it.
        onCannotHandleIntent(R.string.sg_error_no_app_for_link)
    }
}
