package com.galrotro.android.common

import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

/**
 * Names the caller on each API call: the partner's client id as the `client_id` query parameter,
 * the SDK version and the session id as headers.
 */
class ClientIdAndAppVersionInterceptor(
    private val appVersion: String,
    private val clientId: String,
    private val sessionId: UUID,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // setQueryParameter replaces any client_id already on the URL rather than adding a second
        // one.
        val url = request.url.newBuilder().setQueryParameter("client_id", clientId).build()
        return chain.proceed(
            request.newBuilder()
                .url(url)
                .header("X-App-Version", appVersion)
                .header("X-Session-Id", sessionId.toString())
                .build()
        )
    }
}
