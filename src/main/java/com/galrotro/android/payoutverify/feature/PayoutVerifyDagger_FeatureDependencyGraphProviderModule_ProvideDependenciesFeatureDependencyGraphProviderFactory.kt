/*
 * Dagger factory for the provider module's only @Provides method. get() pulls the
 * FeatureComponentProvider from its Provider and passes it to the static provide function, which
 * calls the module and rejects a null result.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.android.dagger.view.FeatureDependencyGraphProvider
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.anvil.feature.FeatureComponentProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class PayoutVerifyDagger_FeatureDependencyGraphProviderModule_ProvideDependenciesFeatureDependencyGraphProviderFactory(
    private val featureComponentProvider: Provider<FeatureComponentProvider>,
) : Factory<FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies>> {

    /**
     * The FeatureComponentProvider is resolved on each get() call, not when the factory is built.
     */
    override fun get(): FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies> =
        provideDependenciesFeatureDependencyGraphProvider(featureComponentProvider.get())

    companion object {
        // Wraps the given Provider without resolving it.
        @JvmStatic
        fun create(
            featureComponentProvider: Provider<FeatureComponentProvider>,
        ): PayoutVerifyDagger_FeatureDependencyGraphProviderModule_ProvideDependenciesFeatureDependencyGraphProviderFactory =
            PayoutVerifyDagger_FeatureDependencyGraphProviderModule_ProvideDependenciesFeatureDependencyGraphProviderFactory(featureComponentProvider)

        @JvmStatic
        fun provideDependenciesFeatureDependencyGraphProvider(
            featureComponentProvider: FeatureComponentProvider,
        ): FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies> =
            Preconditions.checkNotNull(
                PayoutVerifyDagger_FeatureDependencyGraphProviderModule.provideDependenciesFeatureDependencyGraphProvider(featureComponentProvider),
                "Cannot return null from a non-@Nullable @Provides method"
            )
    }
}
