/*
 * Declares a Dagger subcomponent that supplies PartiesOverviewFragment.Dependencies through the
 * FeatureDependencyGraph supertype. The module list is the shared parties set of networking,
 * helper, parties and auth modules, followed by the Anvil module for this component.
 * MergeSubcomponent adds further contributions for FeatureScope, so every dependency the overview
 * fragment needs must be bindable from that merged set.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesOverviewFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesOverviewFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * One copy of each FeatureScope binding lives in each component instance; rebuilding the component
 * rebuilds those objects.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class,
        PartiesOverviewFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class])
/**
 * Adding a member to the overview Dependencies type requires a matching binding in one of these
 * modules or a merged contribution.
 */
interface PartiesOverviewFragmentDagger_FeatureDependencyGraphComponent : FeatureDependencyGraph<PartiesOverviewFragment.Dependencies>
