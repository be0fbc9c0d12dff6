/*
 * Declares a Dagger subcomponent that provides PartiesAuthRedirectFragment.Dependencies through
 * its FeatureDependencyGraph supertype. The bindings come from the networking modules, all five
 * parties helper modules, the parties and auth binding modules, and the Anvil module for this
 * component. MergeSubcomponent also merges in modules and interfaces contributed to FeatureScope.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesAuthRedirectFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesAuthRedirectFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * Each instance of this subcomponent holds one copy of every FeatureScope binding, so a new
 * instance starts with fresh scoped objects.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class,
        PartiesAuthRedirectFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class])
/**
 * The Dependencies type is used only as the type argument here, so the members the fragment needs
 * must all be bindable from the listed or merged modules.
 */
interface PartiesAuthRedirectFragmentDagger_FeatureDependencyGraphComponent : FeatureDependencyGraph<PartiesAuthRedirectFragment.Dependencies>
