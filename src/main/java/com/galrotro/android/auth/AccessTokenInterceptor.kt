package com.galrotro.android.auth

import com.galrotro.android.contract.AccessTokenProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's token as a bearer Authorization header, unless the call carries its
 * own or nobody is signed in.
 */
class AccessTokenInterceptor(private val accessTokenProvider: AccessTokenProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = accessTokenProvider.accessToken()
        // A caller's own Authorization header wins, even with another scheme; accessToken is still
        // asked on every request.
        if (token == null || request.header("Authorization") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
