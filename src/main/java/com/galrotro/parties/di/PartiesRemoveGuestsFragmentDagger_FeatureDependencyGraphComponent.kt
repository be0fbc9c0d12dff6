/*
 * Declares a Dagger subcomponent exposing PartiesRemoveGuestsFragment.Dependencies through the
 * FeatureDependencyGraph supertype. It draws on the networking modules, the five parties helper
 * modules, the parties and auth binding modules, and finally the Anvil module for this component.
 * Contributions to FeatureScope are merged in as well, so the full set of bindings is fixed only
 * once the graph is built.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesRemoveGuestsFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesRemoveGuestsFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * Objects scoped with FeatureScope are created once per instance of this subcomponent and shared
 * by everything it injects.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class,
        PartiesRemoveGuestsFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class])
/**
 * Each dependency of the remove-guests fragment must resolve from this module set, or the
 * component does not build.
 */
interface PartiesRemoveGuestsFragmentDagger_FeatureDependencyGraphComponent : FeatureDependencyGraph<PartiesRemoveGuestsFragment.Dependencies>
