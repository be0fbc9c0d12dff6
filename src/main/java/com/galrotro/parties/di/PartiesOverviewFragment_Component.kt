/*
 * Declares a feature-scoped subcomponent whose only method returns a PartiesOverviewFragment built
 * by Dagger. It reuses the module list of the overview dependency-graph component, except that the
 * final entry is this component's own Anvil module. If any constructor or injected dependency of
 * the fragment lacks a binding in the merged modules, Dagger fails at build time.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesOverviewFragment_ComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesOverviewFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class, PartiesOverviewFragment_ComponentAnvilModule::class])
interface PartiesOverviewFragment_Component {
    /**
     * The fragment is created on each call unless its binding is scoped to this component.
     */
    fun getFragment(): PartiesOverviewFragment
}
