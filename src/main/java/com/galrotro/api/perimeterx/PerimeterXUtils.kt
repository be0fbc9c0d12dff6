/*
 * Decides whether a request targets a ValidPathSegments endpoint on the environment's API host.
 * The built URLs are cached per base URL in a shared map.
 */
package com.galrotro.api.perimeterx

import com.galrotro.api.ApiEnvironment
import okhttp3.HttpUrl
import okhttp3.Request

val urlMap: MutableMap<HttpUrl, List<HttpUrl>> = mutableMapOf()

fun Request.isOauth(apiEnvironment: ApiEnvironment): Boolean {
    val otherUrls = urlMap.getOrPut(apiEnvironment.apiBaseUrl) {
        ValidPathSegments.values().map { segment ->
            HttpUrl.Builder()
                .host(apiEnvironment.apiBaseUrl.host)
                .scheme(apiEnvironment.apiBaseUrl.scheme)
                .addPathSegments(segment.path)
                .build()
        }
    }

    // Only host and encoded path are compared, so scheme, port and query are ignored; a request to
    // /2/users on that host matches SIGN_UP.
    return url.let { url -> otherUrls.any { it.host == url.host && it.encodedPath == url.encodedPath } }
}
