/*
 * Declares a Dagger subcomponent that provides PartiesCreationFragment.Dependencies through the
 * FeatureDependencyGraph supertype. It lists the same networking, parties-helper, parties and auth
 * modules as the other parties graphs, and ends with the Anvil module for this component. Anvil's
 * MergeSubcomponent adds whatever else is contributed to FeatureScope when the component is built.
 */
package com.galrotro.parties.di

import anvil.module.com.seatgeek.parties.di.PartiesCreationFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.auth.di.AuthFeatureBindingModule
import com.galrotro.android.auth.di.AuthOolongRuntimeHelper_Module
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.galrotro.parties.view.PartiesCreationFragment
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * Bindings annotated with FeatureScope are cached per component instance, so two creation graphs
 * never share those objects.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(modules = [NetworkingBindingModule::class, NetworkingModule::class,
        PartiesRemoveGuestsOolongRuntimeHelper_Module::class, PartiesOverviewOolongRuntimeHelper_Module::class,
        PartiesModule::class, PartiesShareOolongRuntimeHelper_Module::class, PartiesAuthOolongRuntimeHelper_Module::class,
        PartiesCreationOolongRuntimeHelper_Module::class, PartiesBindingModule::class, AuthFeatureBindingModule::class,
        AuthOolongRuntimeHelper_Module::class,
        PartiesCreationFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class])
/**
 * Every dependency the creation fragment declares must resolve from these modules; a missing
 * binding is reported when the Dagger graph is built, not at runtime.
 */
interface PartiesCreationFragmentDagger_FeatureDependencyGraphComponent : FeatureDependencyGraph<PartiesCreationFragment.Dependencies>
