/*
 * Binds the sign-in interfaces to their implementations. SdkAuthControllerImpl backs four
 * interfaces and OAuthClientImpl two. Each interface yields the same underlying object only as
 * long as the component scopes that implementation, as SdkComponent does. The credentials store is
 * the only binding marked @Singleton here.
 */
package com.galrotro.android.sdk.auth

import com.galrotro.android.contract.AccessTokenProvider
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.AuthLogoutController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The sign-in's bindings: one [SdkAuthControllerImpl] behind the auth contracts, one
 * [OAuthClientImpl] behind the client's public and SDK-side halves. The names are those that
 * the kept factories call.
 */
@Module
abstract class OAuthClientModule {
    companion object {
        @Provides @Singleton @JvmName("provideSdkAuthCredentialsStore\$sdk_auth_release")
        internal fun provideSdkAuthCredentialsStore(sdkAuthCredentialsStore: SdkAuthCredentialsStoreImpl): SdkAuthCredentialsStore =
            sdkAuthCredentialsStore

        /**
         * These bindings are unscoped and return their argument unchanged. Sharing one controller
         * depends on SdkAuthControllerImpl being scoped in the component.
         */
        @Provides @JvmName("provideSdkAuthController\$sdk_auth_release")
        internal fun provideSdkAuthController(sdkAuthController: SdkAuthControllerImpl): SdkAuthController = sdkAuthController

        @Provides @JvmName("provideAuthController\$sdk_auth_release")
        internal fun provideAuthController(authController: SdkAuthControllerImpl): AuthController = authController

        @Provides @JvmName("provideAuthLogoutController\$sdk_auth_release")
        internal fun provideAuthLogoutController(authController: SdkAuthControllerImpl): AuthLogoutController = authController

        @Provides @JvmName("provideAccessTokenProvider\$sdk_auth_release")
        internal fun provideAccessTokenProvider(authController: SdkAuthControllerImpl): AccessTokenProvider = authController

        /**
         * OAuthClient and OAuthClientPrivate are the same implementation, so the public and
         * SDK-side halves see one object.
         */
        @Provides @JvmName("providesOAuthClient\$sdk_auth_release")
        internal fun providesOAuthClient(oAuthClient: OAuthClientImpl): OAuthClient = oAuthClient

        @Provides @JvmName("providesOAuthClientPrivate\$sdk_auth_release")
        internal fun providesOAuthClientPrivate(oAuthClient: OAuthClientImpl): OAuthClientPrivate = oAuthClient
    }
}
