/*
 * Mutable builder that collects call adapter factories, converter factories and two kinds of
 * OkHttp interceptors in insertion order, for a factory to read when it builds its client.
 */
package com.galrotro.api.contract

import okhttp3.Interceptor
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * Collects the call adapters, converters and interceptors used to build an [ApiFactory].
 */
class ApiFactoryConfig {

    internal val callAdapterFactories: MutableList<CallAdapter.Factory> = mutableListOf()

    internal val converterFactories: MutableList<Converter.Factory> = mutableListOf()

    internal val fullSpanInterceptors: MutableList<Interceptor> = mutableListOf()

    internal val networkInterceptors: MutableList<Interceptor> = mutableListOf()

    /**
     * Each add method appends the whole list and returns this same config, so calls chain. Calling
     * one twice keeps both batches, in order, duplicates included.
     */
    fun addCallAdapterFactories(callAdapterFactories: List<CallAdapter.Factory>) = apply {
        this.callAdapterFactories.addAll(callAdapterFactories)
    }

    fun addConverterFactories(converterFactories: List<Converter.Factory>) = apply {
        this.converterFactories.addAll(converterFactories)
    }

    fun addFullSpanInterceptors(fullSpanInterceptors: List<Interceptor>) = apply {
        this.fullSpanInterceptors.addAll(fullSpanInterceptors)
    }

    fun addNetworkInterceptors(networkInterceptors: List<Interceptor>) = apply {
        this.networkInterceptors.addAll(networkInterceptors)
    }
}
