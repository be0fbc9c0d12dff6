/*
 * Adds one FragmentFeatureProvider for PayoutVerifyFragment to the feature-host set qualified as
 * FragmentProviderMapQualifier, so a host can find this feature among the other entries in that
 * set.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.anvil.feature.FragmentFeatureProvider
import com.galrotro.anvil.host.FeatureHostScope
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Named

@ContributesTo(
  scope = FeatureHostScope::class
)
@Module
object PayoutVerifyFragment_Module {
  /**
   * The name is the fragment's fully qualified class name, and the !! throws if Kotlin reports no
   * qualified name for the class.
   */
  @FeatureHostScope
  @IntoSet
  @Named("FragmentProviderMapQualifier")
  @Provides
  fun providePayoutVerifyFragmentFragmentProvider(): FragmentFeatureProvider<*, *, *> =
      FragmentFeatureProvider.create<PayoutVerifyFragment,
      PayoutVerifyFragment_Component, PayoutVerifyFragment_ComponentProvider> (
    name =  PayoutVerifyFragment::class.qualifiedName!!,
    provideFragment = { it.fragment },
    provideComponent = { it.providePayoutVerifyFragment_Component() }
  )
}
