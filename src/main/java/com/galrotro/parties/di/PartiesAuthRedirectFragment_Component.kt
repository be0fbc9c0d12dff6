/*
 * Declares a feature-scoped Dagger subcomponent whose one provision method returns a
 * PartiesAuthRedirectFragment. It uses the same module list as the matching dependency-graph
 * component, except that the last entry is this component's own Anvil module. Dagger must resolve
 * the fragment from these modules, merged contributions or an injectable constructor, or the graph
 * fails to build.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesAuthRedirectFragment_ComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesAuthRedirectFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class, PartiesAuthRedirectFragment_ComponentAnvilModule::class])
interface PartiesAuthRedirectFragment_Component {
    /**
     * Unless the fragment's binding is scoped, each call builds a new fragment with its
     * dependencies injected.
     */
    fun getFragment(): PartiesAuthRedirectFragment
}
