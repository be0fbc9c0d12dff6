/*
 * Declares a feature-scoped subcomponent with one provision method that returns a
 * PartiesRemoveGuestsFragment. The module list copies the remove-guests dependency-graph
 * component, except that the last entry is this component's own Anvil module. Anvil merges further
 * FeatureScope contributions, and Dagger must resolve every dependency of the fragment from that
 * combined set at build time.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesRemoveGuestsFragment_ComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesRemoveGuestsFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class, PartiesRemoveGuestsFragment_ComponentAnvilModule::class])
interface PartiesRemoveGuestsFragment_Component {
    /**
     * Returns a new fragment per call unless the fragment binding is scoped to this component.
     */
    fun getFragment(): PartiesRemoveGuestsFragment
}
