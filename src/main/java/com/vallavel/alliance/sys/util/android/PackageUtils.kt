package com.vallavel.alliance.sys.util.android

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vallavel.alliance.sys.providers.UrlInterceptor
import timber.log.Timber

object PackageUtils {
    /**
     * Opens the URL (after the URL interceptor's rewrite) with whatever app takes it; nothing for a
     * null or empty URL or when no app takes it. newTask starts it in a new task.
     */
    @JvmStatic
    fun safeLaunchUrl(context: Context?, url: String?, newTask: Boolean = false) {
        if (context == null || url.isNullOrEmpty()) return
        UrlInterceptor.transform(url) { transformed ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(transformed ?: url))
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w("No app opens $url")
            }
        }
    }

    /** Starts the intent; nothing when no app takes it. */
    @JvmStatic
    fun safeLaunchIntent(context: Context?, intent: Intent) {
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w("No app opens ${intent.data}")
        }
    }

    /** Opens the link in the app that handles it, else in the browser. */
    @JvmStatic
    fun loadWebUrlOrApplication(context: Context?, url: String) = safeLaunchUrl(context, url, false)
}
