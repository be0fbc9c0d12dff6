/*
 * Exposes a method on the feature-host graph for creating the fragment subcomponent declared
 * alongside it.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.anvil.host.FeatureHostScope
import com.squareup.anvil.annotations.ContributesTo

@ContributesTo(
        scope = FeatureHostScope::class,
    )
interface PayoutVerifyFragment_ComponentProvider {
    fun providePayoutVerifyFragment_Component(): PayoutVerifyFragment_Component

}
