/*
 * Builds OkHttpClient instances from one shared cache directory and two injected interceptor
 * lists. Each newClient call starts a fresh builder and appends the global interceptors ahead of
 * the caller's extra ones, for both application and network interceptors. It then sets the three
 * timeouts and, when caching is enabled, attaches a disk cache. Clients share the injected lists
 * and directory but nothing else.
 */
package com.galrotro.api.contract

import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class GalroTroOkHttpClientFactory(
    private val cacheDir: File,
    @Named("anvil_api_interceptors")
    private val globalFullSpanInterceptors: List<@JvmSuppressWildcards Interceptor>,
    @Named("anvil_network_interceptors")
    private val globalNetworkInterceptors: List<@JvmSuppressWildcards Interceptor>
) {

    @JvmOverloads
    fun newClient(
        additionalFullSpanInterceptors: List<Interceptor> = emptyList(),
        additionalNetworkInterceptors: List<Interceptor> = emptyList(),
        isNetworkCacheEnabled: Boolean = true,
        connectTimeoutInSeconds: Long = 10,
        readTimeoutInSeconds: Long = 10,
        writeTimeoutInSeconds: Long = 10
    ): OkHttpClient {
        // With caching on, every client gets the same HttpCache subdirectory of cacheDir. With it
        // off, no cache is set at all.
        val cachePath = if (isNetworkCacheEnabled) {
            File(cacheDir.absolutePath, "HttpCache")
        } else {
            null
        }

        return OkHttpClient.Builder()
            .apply {
                // OkHttp runs interceptors in list order, so global ones always see requests
                // before the per-call additions.
                interceptors().addAll(globalFullSpanInterceptors)
                interceptors().addAll(additionalFullSpanInterceptors)

                networkInterceptors().addAll(globalNetworkInterceptors)
                networkInterceptors().addAll(additionalNetworkInterceptors)

                connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS)
                readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
                writeTimeout(writeTimeoutInSeconds, TimeUnit.SECONDS)
                if (cachePath != null) {
                    // The size limit is 5 * 1024 * 1024 = 5,242,880 bytes.
                    cache(Cache(cachePath, 5 * 1024 * 1024))
                }
            }
            .build()
    }
}
