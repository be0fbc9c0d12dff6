/*
 * Lets the feature-host graph create the dependency-graph subcomponent. The provider module casts
 * the host's component provider to this interface to reach it.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.anvil.host.FeatureHostScope
import com.squareup.anvil.annotations.ContributesTo

@ContributesTo(
        scope = FeatureHostScope::class,
    )
interface PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent {
    fun providePayoutVerifyDagger_FeatureDependencyGraphComponent(): PayoutVerifyDagger_FeatureDependencyGraphComponent

}
