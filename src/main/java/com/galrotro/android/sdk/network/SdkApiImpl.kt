/*
 * Builds one Retrofit proxy from the given settings and delegates every SdkApi method to it; only
 * baseUrl is overridden, returning the URL given. Methods returning io.reactivex.Single use the
 * RxJava2 adapter and those returning rx.Single use the RxJava1 one, and both subscribe on
 * apiScheduler.
 */
package com.galrotro.android.sdk.network

import com.galrotro.android.contract.AccessTokenProvider
import com.galrotro.android.contract.Logger
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.rx.util.toV1
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import io.reactivex.Scheduler
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * [SdkApi] through Retrofit: the SDK's interceptors (token, client id, logging, API prefix), an
 * optional disk cache, calls subscribed on [apiScheduler] and timed out after
 * [defaultOperationTimeoutSeconds].
 */
class SdkApiImpl private constructor(override val baseUrl: HttpUrl, api: SdkApi) : SdkApi by api {

    /**
     * The disk cache is attached only when a directory is given; with null, cacheSize has no
     * effect. callTimeout bounds the whole call: with 30, a call still running after 30 seconds
     * fails with an InterruptedIOException.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        clientId: String,
        sessionId: UUID,
        baseUrl: HttpUrl,
        cache: File?,
        cacheSize: Long,
        accessTokenProvider: AccessTokenProvider,
        apiScheduler: Scheduler,
        logger: Logger,
        defaultOperationTimeoutSeconds: Long,
        interceptors: List<Interceptor>,
    ) : this(
        baseUrl,
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    .apply { interceptors().addAll(interceptors) }
                    .apply { cache?.let { cache(Cache(it, cacheSize)) } }
                    .callTimeout(defaultOperationTimeoutSeconds, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(GalroTroGson.standardGson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(apiScheduler))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(apiScheduler.toV1()))
            .addConverterFactory(JsonFieldConverterFactory)
            .build()
            .create(SdkApi::class.java)
    )
}

/** Form fields that are objects (a transfer's acknowledgements) go as their JSON, a protected value as its plain string. */
private object JsonFieldConverterFactory : Converter.Factory() {
    /**
     * For each form, path or header parameter, Retrofit asks the factories in order for a string
     * converter. Gson's factory offers none, so these types reach this one, and null leaves other
     * types to toString().
     */
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? =
        if (type is Class<*> && Acknowledgement::class.java.isAssignableFrom(type)) {
            // Any subclass of Acknowledgement matches, and its Gson JSON becomes the field's text.
            Converter<Any, String> { GalroTroGson.standardGson.toJson(it) }
        } else if (type == ProtectedString::class.java) {
            // Matches the exact class only, so subclasses fall through; the field carries the held
            // value.
            Converter<ProtectedString, String> { it.value }
        } else {
            null
        }
}
