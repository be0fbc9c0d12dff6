/*
 * Declares a FeatureScope Dagger subcomponent that exposes a PayoutFragment, built from the
 * networking and payout modules plus Anvil contributions merged for that scope.
 */
package com.galrotro.android.payout.di

import anvil.module.com.seatgeek.android.payout.di.PayoutFragment_ComponentAnvilModule

import com.galrotro.android.payout.view.PayoutFragment
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(
  modules = [
    NetworkingBindingModule::class,
    NetworkingModule::class,
    PayoutOolongRuntimeHelper_Module::class,
    PayoutBindingModule::class,
    PayoutModule::class,
    PayoutFragment_ComponentAnvilModule::class,
  ]
)
interface PayoutFragment_Component {

  /**
   * Every dependency PayoutFragment declares must be bound by these modules or merged
   * contributions.
   */
  val fragment: PayoutFragment
}
