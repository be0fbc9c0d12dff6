/*
 * Declares a FeatureScope Dagger subcomponent whose one exposed member is an AuthFragment, built
 * from the networking and auth modules plus Anvil contributions merged for that scope.
 */
package com.galrotro.android.auth.di

import anvil.module.com.seatgeek.android.auth.di.AuthFragment_ComponentAnvilModule

import com.galrotro.android.auth.view.AuthFragment
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.networking.di.NetworkingBindingModule
import com.galrotro.networking.di.NetworkingModule
import com.squareup.anvil.annotations.MergeSubcomponent

import dagger.Subcomponent

@FeatureScope
@MergeSubcomponent(scope = FeatureScope::class)
@Subcomponent(
    modules = [
        NetworkingBindingModule::class,
        NetworkingModule::class,
        AuthOolongRuntimeHelper_Module::class,
        AuthFeatureBindingModule::class,
        AuthFragment_ComponentAnvilModule::class,
    ],
)
interface AuthFragment_Component {

    /**
     * Each dependency AuthFragment needs must be resolvable from the modules above or merged
     * FeatureScope contributions.
     */
    val fragment: AuthFragment
}
