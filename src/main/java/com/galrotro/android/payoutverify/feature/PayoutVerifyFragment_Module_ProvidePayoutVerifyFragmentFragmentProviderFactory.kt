/*
 * Dagger factory for the fragment provider from PayoutVerifyFragment_Module. It is a stateless
 * object, so create returns this same object, and each get call runs the module method again.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.anvil.feature.FragmentFeatureProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.jvm.JvmStatic

public object PayoutVerifyFragment_Module_ProvidePayoutVerifyFragmentFragmentProviderFactory :
    Factory<FragmentFeatureProvider<*, *, *>> {
  public override fun get(): FragmentFeatureProvider<*, *, *> =
      providePayoutVerifyFragmentFragmentProvider()

  @JvmStatic
  public fun create(): PayoutVerifyFragment_Module_ProvidePayoutVerifyFragmentFragmentProviderFactory
      = this

  /**
   * checkNotNull makes a null from the module fail at once with the message below.
   */
  @JvmStatic
  public fun providePayoutVerifyFragmentFragmentProvider(): FragmentFeatureProvider<*, *, *> =
      Preconditions.checkNotNull(PayoutVerifyFragment_Module.providePayoutVerifyFragmentFragmentProvider(),
      "Cannot return null from a non-@Nullable @Provides method")
}
