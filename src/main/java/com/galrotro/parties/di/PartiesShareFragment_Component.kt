/*
 * Declares a feature-scoped subcomponent whose single provision method returns a
 * PartiesShareFragment built by Dagger. Its modules are the same as those of the share
 * dependency-graph component, except that the final Anvil module belongs to this component.
 * Contributions to FeatureScope are merged in too, and every dependency of the fragment must
 * resolve from that combined set.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesShareFragment_ComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesShareFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class, PartiesShareFragment_ComponentAnvilModule::class])
interface PartiesShareFragment_Component {
    /**
     * Unless the fragment's binding is scoped, each call yields a new, fully injected fragment.
     */
    fun getFragment(): PartiesShareFragment
}
