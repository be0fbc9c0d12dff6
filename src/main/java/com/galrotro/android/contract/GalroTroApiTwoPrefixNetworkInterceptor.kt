package com.galrotro.android.contract

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the API's version prefix `/2/` in front of a path that lacks it (a base URL given without
 * it, e.g. a review or local environment).
 */
class GalroTroApiTwoPrefixNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val segments = request.url.pathSegments
        // A path that already starts with the prefix passes through unchanged, so the prefix is
        // never doubled.
        if (segments.firstOrNull() == PREFIX) return chain.proceed(request)
        // For example, /events/5 becomes /2/events/5. The query and host are kept.
        val url = request.url.newBuilder().encodedPath("/$PREFIX/").addEncodedPathSegments(segments.joinToString("/")).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    private companion object {
        const val PREFIX = "2"
    }
}
