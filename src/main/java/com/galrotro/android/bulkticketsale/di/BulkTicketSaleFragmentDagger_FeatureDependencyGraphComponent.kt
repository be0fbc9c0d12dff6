/*
 * Declares a Dagger subcomponent in FeatureScope that serves as the FeatureDependencyGraph for
 * BulkTicketSaleFragment.Dependencies, combining networking modules, the bulk ticket sale modules
 * and a generated Anvil module, with Anvil merging other FeatureScope contributions.
 */
package com.galrotro.android.bulkticketsale.di

import anvil.module.com.seatgeek.android.bulkticketsale.di.BulkTicketSaleFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.bulkticketsale.view.BulkTicketSaleFragment
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * Matches BulkTicketSaleFragment_Component's module list except for the final generated Anvil
 * module.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(
  modules = [
    NetworkingBindingModule::class,
    NetworkingModule::class,
    BulkTicketSaleModule::class,
    BulkTicketSaleOolongRuntimeHelper_Module::class,
    BulkTicketSaleBindingModule::class,
    BulkTicketSaleFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class,
  ]
)
interface BulkTicketSaleFragmentDagger_FeatureDependencyGraphComponent :
  FeatureDependencyGraph<BulkTicketSaleFragment.Dependencies>
