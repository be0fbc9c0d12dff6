/*
 * Exposes the MapboxInitializer singleton to Dagger as an injectable binding.
 */
package com.galrotro.android.mapbox

import dagger.Module
import dagger.Provides

@Module
object MapboxInitializerModule {
    @Provides
    fun provideMapboxInitializer(): MapboxInitializer = MapboxInitializer
}
