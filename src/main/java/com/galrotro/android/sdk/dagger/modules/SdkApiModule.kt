/*
 * Builds the network API objects for the SDK. Two singleton SdkApiImpl instances share the same
 * inputs and differ only in timeout, 10 seconds by default and 60 seconds under @LongTimeout. The
 * @Binds methods then expose these instances through the CoreGalroTroApi and SupportInfoApi
 * interfaces.
 */
package com.galrotro.android.sdk.dagger.modules

import android.content.Context

import com.google.gson.Gson
import com.galrotro.android.auth.SessionId
import com.galrotro.android.contract.AccessTokenProvider
import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.Logger
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.sdk.network.LongTimeout
import com.galrotro.android.sdk.network.SdkApi
import com.galrotro.android.sdk.network.SdkApiImpl
import com.galrotro.android.support.api.SupportInfoApi

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

import java.io.File
import java.util.UUID

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.HttpUrl
import okhttp3.Interceptor

@Module
internal abstract class SdkApiModule {

  @Binds
  abstract fun bindCoreGalroTroApi(sdkApi: SdkApi): CoreGalroTroApi

  @Binds
  @LongTimeout
  abstract fun bindLongTimeoutGalroTroApi(@LongTimeout sdkApi: SdkApi): CoreGalroTroApi

  @Binds
  @Singleton
  abstract fun provideSupportInfoApi(sdkApi: SdkApi): SupportInfoApi

  companion object {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, computed as an Int well below Int.MAX_VALUE and then
     * widened to Long.
     */
    private const val SDK_CACHE_SIZE = (5 * 1024 * 1024).toLong()

    @Provides
    @Singleton
    fun provideSdkApi(
      @Named("application_context") context: Context,
      @Named("sge_client_id") clientId: String,
      @SessionId sessionId: UUID,
      baseUrl: HttpUrl,
      accessTokenProvider: AccessTokenProvider,
      @Named("api") apiScheduler: Scheduler,
      logger: Logger,
      @Named("default_interceptors") interceptors: List<Interceptor>
    ): SdkApi {
      // @Singleton makes Dagger call this once per component, and every later request reuses the
      // same instance.
      return SdkApiImpl(
        clientId = clientId,
        sessionId = sessionId,
        baseUrl = baseUrl,
        cache = buildCacheFile(context),
        cacheSize = SDK_CACHE_SIZE,
        accessTokenProvider = accessTokenProvider,
        apiScheduler = apiScheduler,
        logger = logger,
        defaultOperationTimeoutSeconds = 10,
        interceptors = interceptors
      )
    }

    /**
     * Same as [provideSdkApi] but with a 60 second timeout for long running operations.
     */
    @LongTimeout
    @Provides
    @Singleton
    fun provideLongTimeoutApi(
      @Named("application_context") context: Context,
      @Named("sge_client_id") clientId: String,
      @SessionId sessionId: UUID,
      baseUrl: HttpUrl,
      accessTokenProvider: AccessTokenProvider,
      @Named("api") apiScheduler: Scheduler,
      logger: Logger,
      @Named("default_interceptors") interceptors: List<Interceptor>
    ): SdkApi {
      // This instance is identical to the default one except that defaultOperationTimeoutSeconds
      // is 60.
      return SdkApiImpl(
        clientId = clientId,
        sessionId = sessionId,
        baseUrl = baseUrl,
        cache = buildCacheFile(context),
        cacheSize = SDK_CACHE_SIZE,
        accessTokenProvider = accessTokenProvider,
        apiScheduler = apiScheduler,
        logger = logger,
        defaultOperationTimeoutSeconds = 60,
        interceptors = interceptors
      )
    }

    /**
     * Returns null when cacheDir is null, and otherwise the path cacheDir/SdkCache, so both SdkApi
     * instances are given the same cache location.
     */
    private fun buildCacheFile(context: Context): File? {
      return context.cacheDir?.absolutePath
        ?.let { File(it, "SdkCache") }
    }

    /**
     * Exposes the shared GalroTroGson.standardGson under the "standard" qualifier.
     */
    @Provides
    @Singleton
    @Named("standard")
    fun provideApiStandardGson(): Gson {
      return GalroTroGson.standardGson
    }
  }
}
