/*
 * A second feature-scoped subcomponent over the same runtime-helper, binding and screen modules,
 * which exposes PayoutVerifyFragment directly instead of its Dependencies. Each instance holds its
 * own scoped repository, separate from the one held by the dependency-graph component.
 */
package com.galrotro.android.payoutverify.feature

import anvil.module.com.galrotro.android.payoutverify.feature.PayoutVerifyFragment_ComponentAnvilModule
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
        PayoutVerifyFragment_ComponentAnvilModule::class
    ]
)
interface PayoutVerifyFragment_Component {
    val fragment: PayoutVerifyFragment

}
