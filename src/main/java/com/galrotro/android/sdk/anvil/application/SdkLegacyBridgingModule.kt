/*
 * Makes objects held by SdkLegacyBridgingContainer available to the application-scope graph,
 * mostly as plain pass-through providers. From these it also builds the OkHttp client factory and
 * the Retrofit ApiFactoryFactory. Named qualifiers link the interceptor lists and the base URL to
 * the providers that consume them.
 */
package com.galrotro.android.sdk.anvil.application

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.sdk.dagger.SdkLegacyBridgingContainer
import com.galrotro.anvil.application.ApplicationScope
import com.galrotro.api.contract.ApiFactoryFactory
import com.galrotro.api.contract.RetrofitApiFactoryFactory
import com.galrotro.api.contract.GalroTroOkHttpClientFactory
import com.galrotro.domain.common.failure.domain.UnknownDomain
import com.galrotro.featureflag.core.repository.FeatureFlagRepository
import com.galrotro.navigation.utils.ContextPoolLifecycleAwareScheduler
import com.galrotro.navigation.utils.DependencyFunctionCallingQueue
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides
import javax.inject.Inject
import javax.inject.Named
import okhttp3.HttpUrl
import okhttp3.Interceptor
import retrofit2.converter.gson.GsonConverterFactory

@Module
@ContributesTo(ApplicationScope::class)
class SdkLegacyBridgingModule @Inject constructor(
    private val bridgingContainer: SdkLegacyBridgingContainer,
) {
    @Provides
    @Named("GlobalContextPoolLifecycleAwareScheduler")
    fun provideLegacyNavigationScheduler(): ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure> {
        return bridgingContainer.globalLifecycleAwareNavigationScheduler
    }

    @Provides
    fun provideLegacyActivityNavigationQueue(): DependencyFunctionCallingQueue<Activity> {
        return bridgingContainer.legacyActivityNavigationQueue
    }

    @Provides
    fun provideNavigationControllerNavigationQueue(): DependencyFunctionCallingQueue<NavController> {
        return bridgingContainer.navigationControllerNavigationQueue
    }

    @Provides
    @Named("anvil_api_interceptors")
    fun provideGlobalFullSpanInterceptors(): List<@JvmSuppressWildcards Interceptor> {
        return bridgingContainer.globalFullSpanInterceptors
    }

    @Provides
    @Named("anvil_network_interceptors")
    fun provideGlobalNetworkInterceptors(): List<@JvmSuppressWildcards Interceptor> {
        return bridgingContainer.globalNetworkInterceptors
    }

    @Provides
    @Named("anvil_api_baseurl")
    fun providesApiBaseUrl() = bridgingContainer.apiBaseUrl

    @Provides
    fun providesStandardGson() = GalroTroGson.getStandardGson()

    @Provides
    fun provideCrashReporter(): CrashReporter = bridgingContainer.crashReporter

    @Provides
    fun provideLogger(): Logger = bridgingContainer.logger

    @Provides
    fun provideFeatureFlagRepository(): FeatureFlagRepository = bridgingContainer.featureFlagRepository

    @Provides
    fun provideResourcesHelper(): ResourcesHelper = bridgingContainer.resourcesHelper

    @Provides
    fun provideRxSchedulerFactory2(): RxSchedulerFactory2 {
        return bridgingContainer.rxSchedulerFactory2
    }

    @Provides
    fun provideAuthController(): AuthController {
        return bridgingContainer.authController
    }

    @Provides
    fun provideApplication(): Application {
        return bridgingContainer.application
    }

    /**
     * Takes the two named interceptor lists provided above and places the HTTP cache in the
     * application's cache directory.
     */
    @Provides
    fun providesStandardOkHttpClientFactory(
        @Named("anvil_api_interceptors")
        globalFullSpanInterceptors: List<@JvmSuppressWildcards Interceptor>,
        @Named("anvil_network_interceptors")
        globalNetworkInterceptors: List<@JvmSuppressWildcards Interceptor>,
    ) = GalroTroOkHttpClientFactory(
        cacheDir = bridgingContainer.application.cacheDir,
        globalFullSpanInterceptors = globalFullSpanInterceptors,
        globalNetworkInterceptors = globalNetworkInterceptors,
    )

    @Provides
    fun providesStandardRetrofitFactory(
        @Named("anvil_api_baseurl") endpoint: HttpUrl,
        okHttpClientFactory: GalroTroOkHttpClientFactory,
    ): ApiFactoryFactory {
        // The Gson converter is built from getStandardGson directly, not from the injected Gson
        // binding. Passing an empty list adds no call adapter factories.
        return RetrofitApiFactoryFactory(
            endpoint = endpoint,
            clientFactory = okHttpClientFactory,
            converterFactories = listOf(
                GsonConverterFactory.create(GalroTroGson.getStandardGson())
            ),
            callAdapterFactories = emptyList(),
        )
    }
}
