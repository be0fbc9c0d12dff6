package com.galrotro.android.utilities.chrome

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens web pages in a custom tab (a browser's view over the app). */
class CustomTabsController {
    /** Opens [uri]; [onError] where no app can show it. */
    fun safeOpen(activity: Activity, uri: Uri, onError: () -> Unit = {}) {
        try {
            CustomTabsIntent.Builder().build().launchUrl(activity, uri)
        } catch (e: ActivityNotFoundException) {
            onError()
        }
    }
}
