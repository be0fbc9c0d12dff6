/*
 * Declares a feature-scoped subcomponent that hands out a fully injected PartiesCreationFragment
 * through one provision method. Its modules match the creation dependency-graph component, except
 * that the final Anvil module is paired with this component instead. Anvil also merges any modules
 * and interfaces contributed to FeatureScope, so the bindings available here can grow without
 * editing this list.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesCreationFragment_ComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesCreationFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class, PartiesCreationFragment_ComponentAnvilModule::class])
interface PartiesCreationFragment_Component {
    /**
     * Each call returns a new fragment unless its binding carries a scope, in which case this
     * component's single instance is reused.
     */
    fun getFragment(): PartiesCreationFragment
}
