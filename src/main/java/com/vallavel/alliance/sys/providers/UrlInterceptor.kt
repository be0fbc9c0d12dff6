package com.vallavel.alliance.sys.providers

/** Rewrites a URL before the app opens it, then hands the result to the callback. */
interface UrlTransformFunc {
    fun transform(url: String?, callback: (url: String?) -> Unit)
}

/** Passes the URLs the app opens through the transform an SDK sets; without one they stay as they are. */
object UrlInterceptor {
    private var transformFunction: UrlTransformFunc? = null

    @JvmStatic
    fun setTransformFunction(function: UrlTransformFunc?) {
        transformFunction = function
    }

    @JvmStatic
    fun transform(url: String?, callback: (url: String?) -> Unit) {
        // When a transform is set, it decides whether and when callback runs; without one the URL
        // passes through unchanged at once.
        transformFunction?.transform(url, callback) ?: callback(url)
    }
}
