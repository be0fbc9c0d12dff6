/*
 * Declares a FeatureScope Dagger subcomponent acting as the FeatureDependencyGraph for
 * PayoutFragment.Dependencies, assembled from the networking modules, the payout modules and a
 * generated Anvil module, plus Anvil's merged FeatureScope contributions.
 */
package com.galrotro.android.payout.di

import anvil.module.com.seatgeek.android.payout.di.PayoutFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.android.payout.view.PayoutFragment
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * Matches PayoutFragment_Component's module list except for the final generated Anvil module.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(
  modules = [
    NetworkingBindingModule::class,
    NetworkingModule::class,
    PayoutOolongRuntimeHelper_Module::class,
    PayoutBindingModule::class,
    PayoutModule::class,
    PayoutFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class,
  ]
)
interface PayoutFragmentDagger_FeatureDependencyGraphComponent :
  FeatureDependencyGraph<PayoutFragment.Dependencies>
