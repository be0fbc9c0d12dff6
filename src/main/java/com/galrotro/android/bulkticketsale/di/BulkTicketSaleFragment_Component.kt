/*
 * Declares a FeatureScope Dagger subcomponent that exposes a BulkTicketSaleFragment, built from
 * the networking and bulk ticket sale modules plus Anvil contributions merged for that scope.
 */
package com.galrotro.android.bulkticketsale.di

import anvil.module.com.seatgeek.android.bulkticketsale.di.BulkTicketSaleFragment_ComponentAnvilModule

import com.galrotro.android.bulkticketsale.view.BulkTicketSaleFragment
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
    BulkTicketSaleModule::class,
    BulkTicketSaleOolongRuntimeHelper_Module::class,
    BulkTicketSaleBindingModule::class,
    BulkTicketSaleFragment_ComponentAnvilModule::class,
  ]
)
interface BulkTicketSaleFragment_Component {

  /**
   * Obtaining this fragment requires every dependency it declares to be bound by those modules or
   * merged contributions.
   */
  val fragment: BulkTicketSaleFragment
}
