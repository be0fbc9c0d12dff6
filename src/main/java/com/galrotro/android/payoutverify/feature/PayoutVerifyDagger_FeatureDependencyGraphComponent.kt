/*
 * A feature-scoped subcomponent that serves PayoutVerifyFragment.Dependencies as a
 * FeatureDependencyGraph. It is assembled from the runtime-helper, binding and screen modules plus
 * its merged Anvil module. Because it carries FeatureScope, the repository bound in
 * PayoutVerifyBindingModule lives once per instance of this component.
 */
package com.galrotro.android.payoutverify.feature

import anvil.module.com.galrotro.android.payoutverify.feature.PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.anvil.feature.FeatureScope
import com.squareup.anvil.annotations.MergeSubcomponent
import dagger.Subcomponent

@MergeSubcomponent(
    scope = FeatureScope::class,
)
@FeatureScope
@Subcomponent(
    modules = [
        PayoutVerifyOolongRuntimeHelper_Module::class,
        PayoutVerifyBindingModule::class,
        PayoutVerifyModule::class,
        PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule::class
    ]
)
interface PayoutVerifyDagger_FeatureDependencyGraphComponent : FeatureDependencyGraph<PayoutVerifyFragment.Dependencies>
