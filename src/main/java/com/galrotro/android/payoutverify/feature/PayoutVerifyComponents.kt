/*
 * Builds the payout verification's objects by hand from the SDK component and a host provider.
 * Each instance holds one Retrofit API factory and one graph provider, then makes fresh fragment
 * components and feature graphs on demand. A fragment gets its dependencies through the graph
 * provider. The feature graph supplies them by chaining the update API into the repository, the
 * effects, the presentation and the runtime helper. Scoped providers keep their first value, so
 * sharing is per instance for the graph provider and per graph for the rest.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.dagger.view.FeatureDependencyGraphProvider
import com.galrotro.android.payoutverify.data.PayoutVerifyRepository
import com.galrotro.android.payoutverify.data.PayoutVerifyRepository_Impl_Factory
import com.galrotro.android.payoutverify.presentation.PayoutVerifyEffects_Factory
import com.galrotro.android.payoutverify.presentation.PayoutVerifyPresentation_Factory
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment_Dependencies_Factory
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment_Factory
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.anvil.feature.FeatureComponentProvider
import com.galrotro.api.contract.ApiFactoryFactory
import com.galrotro.api.contract.GalroTroOkHttpClientFactory
import com.galrotro.api.contract.RetrofitApiFactoryFactory
import com.galrotro.data.mapper.error.GalroTroRestrictedApiFailureMapper
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The payout verification's graphs, written by hand over the kept factories like the SDK's: the
 * host's part ([FeatureHostScope][com.galrotro.anvil.host.FeatureHostScope]: the graph provider the
 * fragment is made with) and, each time one is asked for, the fragment's component and the feature
 * graph ([com.galrotro.anvil.feature.FeatureScope]: the update API, repository, presentation and
 * its runtime helper, once each).
 */
class PayoutVerifyComponents(private val sdk: SdkComponent, host: FeatureComponentProvider) {
    /**
     * Built once per instance and shared by every feature graph. Requests go to the SDK API's base
     * URL through a client that caches in the app's cache directory and adds the access token. The
     * SDK's Gson is the only converter.
     */
    private val apiFactoryFactory: ApiFactoryFactory = RetrofitApiFactoryFactory(
        endpoint = sdk.sdkApi().baseUrl,
        clientFactory = GalroTroOkHttpClientFactory(sdk.context().cacheDir, listOf(AccessTokenInterceptor(sdk.accessTokenProvider())), emptyList()),
        converterFactories = listOf(GsonConverterFactory.create(sdk.gson())),
        callAdapterFactories = emptyList(),
    )

    /**
     * Scoped, so the host's graph provider is created when the first fragment is made and reused
     * for every later one.
     */
    private val graphProvider: Provider<FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies>> = scoped(
        PayoutVerifyDagger_FeatureDependencyGraphProviderModule_ProvideDependenciesFeatureDependencyGraphProviderFactory.create(InstanceFactory.create(host))
    )

    fun fragmentComponent(): PayoutVerifyFragment_Component = object : PayoutVerifyFragment_Component {
        // Each read makes a new fragment, all of them over the same graph provider.
        override val fragment: PayoutVerifyFragment get() = PayoutVerifyFragment_Factory.newInstance(graphProvider.get())
    }

    /**
     * Each call builds a separate graph. Within it, the API, repository and runtime helper are
     * made once each, on first use.
     */
    fun dependencyGraph(): PayoutVerifyDagger_FeatureDependencyGraphComponent = object : PayoutVerifyDagger_FeatureDependencyGraphComponent {
        private val api = scoped(
            PayoutVerifyModule_ProvidesPayoutVerifyUpdateApiFactory.create(PayoutVerifyModule(), InstanceFactory.create(apiFactoryFactory))
        )
        private val repository: Provider<PayoutVerifyRepository> = scoped(Provider {
            // The factory's get runs inside the scoped Provider, so each graph gets one
            // repository. The auth controller reaches the factory through a provider that reads it
            // from the SDK.
            PayoutVerifyRepository_Impl_Factory.create(api, Provider { sdk.authController() }, InstanceFactory.create(GalroTroRestrictedApiFailureMapper())).get()
        })
        private val runtimeHelper = scoped(
            PayoutVerifyOolongRuntimeHelper_Module_ProvidePayoutVerifyOolongRuntimeHelperFactory.create(
                PayoutVerifyPresentation_Factory.create(PayoutVerifyEffects_Factory.create(repository))
            )
        )
        // lazy defers building the chain until the dependencies are first read, then returns the
        // same object.
        override val dependencies: PayoutVerifyFragment.Dependencies by lazy { PayoutVerifyFragment_Dependencies_Factory.create(runtimeHelper).get() }
    }
}

/**
 * DoubleCheck keeps the first value the wrapped provider returns and hands it back on every later
 * get, with locking for concurrent first calls.
 */
private fun <T : Any> scoped(provider: Provider<T>): Provider<T> = DoubleCheck.provider<Provider<T>, T>(provider)
