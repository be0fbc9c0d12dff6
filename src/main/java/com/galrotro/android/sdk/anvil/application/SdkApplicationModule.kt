/*
 * Contributes an AppInitializer to the application scope, built from the Epoxy and Compose
 * initializers that Dagger injects.
 */
package com.galrotro.android.sdk.anvil.application

import com.galrotro.android.compose.feature.initializer.SgComposeAppInitializer
import com.galrotro.android.contract.initializable.AppInitializable
import com.galrotro.android.contract.initializable.AppInitializer
import com.galrotro.android.epoxy.GalroTroEpoxyInitializer
import com.galrotro.anvil.application.ApplicationScope
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides

@Module
@ContributesTo(ApplicationScope::class)
class SdkApplicationModule {

    @Provides
    fun provideAppInitializer(
        galroTroEpoxyInitializer: GalroTroEpoxyInitializer,
        sgComposeAppInitializer: SgComposeAppInitializer,
    ): AppInitializer {
        // A linked set keeps insertion order, Epoxy then Compose, and drops an initializer that is
        // passed twice.
        val appInitializables = linkedSetOf<AppInitializable>(
            galroTroEpoxyInitializer,
            sgComposeAppInitializer,
        )

        return AppInitializer(collectedAppInitializables = appInitializables)
    }
}
