/*
 * Implements ApiFactoryFactory by building a fresh ApiFactoryConfig, OkHttp client and Retrofit
 * instance on every newApiFactory call, all bound to one endpoint. Constructor-level factories and
 * timeouts apply to every factory it creates, and the configure callback only extends them.
 */
package com.galrotro.api.contract

import okhttp3.HttpUrl
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitApiFactoryFactory(
    private val endpoint: HttpUrl,
    private val clientFactory: GalroTroOkHttpClientFactory,
    private val converterFactories: List<Converter.Factory>,
    private val callAdapterFactories: List<CallAdapter.Factory>,
    private val isCacheEnabled: Boolean = true,
    private val connectTimeoutInSeconds: Long = 10,
    private val writeTimeoutInSeconds: Long = 10,
    private val readTimeoutInSeconds: Long = 10,
) : ApiFactoryFactory {
    override fun newApiFactory(configure: (ApiFactoryConfig) -> Unit): ApiFactory {
        // Base factories are added before configure runs, and Retrofit asks factories in the order
        // they were added. For a type both can handle, the constructor's factories win over ones
        // added by configure.
        val apiFactoryConfig = ApiFactoryConfig()
            .addCallAdapterFactories(callAdapterFactories)
            .addConverterFactories(converterFactories)
            .also(configure)

        // The client's additional interceptors come only from configure. It also gets the cache
        // flag and three timeouts, each defaulting to 10 seconds.
        return Retrofit.Builder()
            .client(
                clientFactory.newClient(
                    additionalFullSpanInterceptors = apiFactoryConfig.fullSpanInterceptors,
                    additionalNetworkInterceptors = apiFactoryConfig.networkInterceptors,
                    isNetworkCacheEnabled = isCacheEnabled,
                    connectTimeoutInSeconds = connectTimeoutInSeconds,
                    readTimeoutInSeconds = readTimeoutInSeconds,
                    writeTimeoutInSeconds = writeTimeoutInSeconds,
                )
            )
            .baseUrl(endpoint)
            .apply {
                apiFactoryConfig.callAdapterFactories.forEach(::addCallAdapterFactory)
                apiFactoryConfig.converterFactories.forEach(::addConverterFactory)
            }
            .build()
            .let(::RetrofitApiFactory)
    }
}
