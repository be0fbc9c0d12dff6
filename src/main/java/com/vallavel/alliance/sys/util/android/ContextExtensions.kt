package com.vallavel.alliance.sys.util.android

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Opens a link in whatever app takes it; a blank link or none to take it does nothing. */
fun Context.safeLaunchUrl(url: String?) {
    if (url.isNullOrBlank()) return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Timber.w("Nothing opens $url")
    }
}
