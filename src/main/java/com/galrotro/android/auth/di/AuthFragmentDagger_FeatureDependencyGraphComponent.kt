/*
 * Declares a Dagger subcomponent scoped to FeatureScope that acts as the FeatureDependencyGraph
 * for AuthFragment.Dependencies, built from the listed modules plus whatever Anvil merges in for
 * that scope.
 */
package com.galrotro.android.auth.di

import anvil.module.com.seatgeek.android.auth.di.AuthFragmentDagger_FeatureDependencyGraphComponentAnvilModule

import com.galrotro.android.auth.view.AuthFragment
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

/**
 * Its module list matches AuthFragment_Component's except for the final generated Anvil module,
 * which is specific to this graph.
 */
@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(
    modules = [
        NetworkingBindingModule::class,
        NetworkingModule::class,
        AuthOolongRuntimeHelper_Module::class,
        AuthFeatureBindingModule::class,
        AuthFragmentDagger_FeatureDependencyGraphComponentAnvilModule::class,
    ],
)
interface AuthFragmentDagger_FeatureDependencyGraphComponent : FeatureDependencyGraph<AuthFragment.Dependencies>
