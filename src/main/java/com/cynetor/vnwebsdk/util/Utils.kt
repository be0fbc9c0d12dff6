/*
 * Helpers for pulling the body out of PEM text, Base64-encoding strings for JavaScript evaluation,
 * and posting work to the main thread. loadPEM and extractPEM share one regex. The Thread helpers
 * hand each Runnable to Activity.runOnUiThread when an Activity is at hand, and otherwise to a
 * main-looper Handler.
 */
package com.cynetor.vnwebsdk.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import java.io.FileNotFoundException
import java.io.IOException
import java.util.regex.Pattern
import kotlin.io.readBytes
import kotlin.text.Charsets

internal object Utils {

    @Throws(FileNotFoundException::class, IOException::class)
    fun loadPEM(resource: String, context: Context): String {
        val `in` = context.assets.open(resource) ?: throw FileNotFoundException()
        val bs = `in`.readBytes()
        val pem = bs.toString(Charsets.ISO_8859_1)
        // Keeps only the text between the BEGIN and END marker lines, dropping the markers and
        // anything after them; if the markers do not match, the input comes back unchanged.
        return Pattern.compile("(?m)(?s)^---*BEGIN.*---*$(.*)^---*END.*---*$.*")
            .matcher(pem).replaceFirst("$1")
    }

    fun extractPEM(keyString: String, context: Context): String{
        return Pattern.compile("(?m)(?s)^---*BEGIN.*---*$(.*)^---*END.*---*$.*")
            .matcher(keyString).replaceFirst("$1")
    }

    fun encodeForJSEval(params: String):String {
        val data = params.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(data, Base64.NO_PADDING or Base64.NO_WRAP)
    }


    object Thread {

        /**
         * Always queues the runnable on the main looper, even when called from the main thread; a
         * null runnable is dropped.
         */
        fun runOnUiThread(runnable: Runnable?) {
            if (runnable != null) {
                Handler(Looper.getMainLooper()).post(runnable)
            }
        }

        fun runOnUiThread(view: View?, runnable: Runnable?) {
            runOnUiThread(view?.context, runnable)
        }

        /**
         * A null or non-Activity context falls back to the Handler path.
         */
        fun runOnUiThread(context: Context?, runnable: Runnable?) {
            var activity: Activity? = null
            try {
                activity = (context as? Activity)
            } catch (e: Exception) {
                // Ignore exception
            }
            if (activity != null) {
                runOnUiThread(activity, runnable)
            } else {
                runOnUiThread(runnable)
            }
        }

        fun runOnUiThread(activity: Activity?, runnable: Runnable?) {
            if (activity != null && runnable != null) {
                activity.runOnUiThread(runnable)
            }
        }

        val isUiThread: Boolean get() = Looper.getMainLooper().thread == java.lang.Thread.currentThread()
    }
}
