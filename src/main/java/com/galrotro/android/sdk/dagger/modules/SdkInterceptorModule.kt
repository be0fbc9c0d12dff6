/*
 * Builds the OkHttp interceptors of the SDK's API clients from values the graph already holds
 * (token provider, version, client id, session id, logger) and gathers them into the list named
 * "default_interceptors".
 */
package com.galrotro.android.sdk.dagger.modules

import android.util.Log
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.auth.SessionId
import com.galrotro.android.common.ClientIdAndAppVersionInterceptor
import com.galrotro.android.contract.AccessTokenProvider
import com.galrotro.android.contract.GalroTroApiTwoPrefixNetworkInterceptor
import com.galrotro.android.contract.Logger
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import java.util.UUID
import javax.inject.Named

/**
 * The interceptors of every SDK API call, in order: token, client id and version, logging, prefix.
 */
@Module
abstract class SdkInterceptorModule {
    companion object {
        @Provides
        fun providesAccessTokenInterceptor(accessTokenProvider: AccessTokenProvider) = AccessTokenInterceptor(accessTokenProvider)

        /**
         * Arguments are matched by qualifier, so a String bound under another name does not
         * satisfy them.
         */
        @Provides
        fun provideClientIdAndVersionInterceptor(
            @Named("sge_sdk_version") sdkVersion: String,
            @Named("sge_client_id") clientId: String,
            @SessionId sessionId: UUID,
        ) = ClientIdAndAppVersionInterceptor(sdkVersion, clientId, sessionId)

        /** Logs each call's request and response lines through the SDK's logger when it logs debug. */
        @Provides
        fun providesHttpLoggingInterceptor(logger: Logger) =
            HttpLoggingInterceptor { logger.d("GalroTroApi", it) }.apply {
                // The level is read once, when the interceptor is made: if debug is off then, NONE
                // stays even if debug turns on later. BASIC logs request and response lines, with
                // no headers or bodies.
                level = if (logger.isLoggable(Log.DEBUG)) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
            }

        @Provides
        fun providesApiTwoPrefixInterceptor() = GalroTroApiTwoPrefixNetworkInterceptor()

        /**
         * SdkApiImpl adds these as application interceptors in this order, so logging sees what
         * the first two set but not the prefix interceptor's changes. JvmSuppressWildcards keeps
         * the Java type List<Interceptor>.
         */
        @Provides
        @Named("default_interceptors")
        fun provideInterceptors(
            accessTokenInterceptor: AccessTokenInterceptor,
            clientIdAndAppVersionInterceptor: ClientIdAndAppVersionInterceptor,
            loggingInterceptor: HttpLoggingInterceptor,
            galroTroApiTwoPrefixNetworkInterceptor: GalroTroApiTwoPrefixNetworkInterceptor,
        ): List<@JvmSuppressWildcards Interceptor> =
            listOf(accessTokenInterceptor, clientIdAndAppVersionInterceptor, loggingInterceptor, galroTroApiTwoPrefixNetworkInterceptor)
    }
}
