/*
 * Declares a Dagger subcomponent that supplies PartiesShareFragment.Dependencies through the
 * FeatureDependencyGraph supertype. It includes the shared networking, parties-helper, parties and
 * auth modules and then the Anvil module for this component. MergeSubcomponent also brings in
 * modules and interfaces contributed to FeatureScope, so the share fragment's dependencies may be
 * bound outside this list.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesShareFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesShareFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * Every FeatureScope binding has one instance per instance of this subcomponent, shared by all
 * objects it injects.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class,
        PartiesShareFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class])
/**
 * A dependency of the share fragment that no listed or merged module binds stops the Dagger graph
 * from building.
 */
interface PartiesShareFragmentDagger_FeatureDependencyGraphComponent : FeatureDependencyGraph<PartiesShareFragment.Dependencies>
