/*
 * Gives the feature host one FeatureDependencyGraphProvider for the fragment's Dependencies,
 * scoped to the host.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.android.dagger.view.FeatureDependencyGraphProvider
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.anvil.feature.FeatureComponentProvider
import com.galrotro.anvil.host.FeatureHostScope
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides

@ContributesTo(FeatureHostScope::class)
@Module
object PayoutVerifyDagger_FeatureDependencyGraphProviderModule{

    @FeatureHostScope
    @Provides
    fun provideDependenciesFeatureDependencyGraphProvider(featureComponentProvider: FeatureComponentProvider) =
        FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies> {
            // The lambda runs only when the provider is used, and then casts the injected
            // FeatureComponentProvider to the provider interface. A component provider that lacks
            // that interface fails here with ClassCastException.
            val _component = featureComponentProvider as PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent
            _component.providePayoutVerifyDagger_FeatureDependencyGraphComponent()
        }
}
