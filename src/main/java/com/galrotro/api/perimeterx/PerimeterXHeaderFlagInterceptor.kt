/*
 * Adds the x-px-active-blocking flag header to requests for the ValidPathSegments endpoints and
 * passes every other request through unchanged.
 */
package com.galrotro.api.perimeterx

import com.galrotro.api.ApiEnvironment
import okhttp3.Interceptor
import okhttp3.Response

internal class PerimeterXHeaderFlagInterceptor(
    private val apiEnvironment: ApiEnvironment,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!request.isOauth(apiEnvironment)) {
            return chain.proceed(request)
        }

        // header() replaces any value already set under this key, so the flag is sent exactly
        // once.
        val modifiedRequest = request.newBuilder()
            .header(PX_HEADER_KEY, PX_HEADER_VALUE)
            .build()

        return chain.proceed(modifiedRequest)
    }

    companion object {

        private const val PX_HEADER_KEY = "x-px-active-blocking"
        private const val PX_HEADER_VALUE = "1"
    }
}
