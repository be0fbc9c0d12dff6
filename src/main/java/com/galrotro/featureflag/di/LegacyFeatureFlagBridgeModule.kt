/*
 * Dagger module that binds FeatureFlagRepositoryImpl as FeatureFlagRepository in Singleton scope,
 * so injecting the interface yields one shared instance per component.
 */
package com.galrotro.featureflag.di

import com.galrotro.featureflag.core.repository.FeatureFlagRepository
import com.galrotro.featureflag.data.repository.FeatureFlagRepositoryImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class LegacyFeatureFlagBridgeModule {

    @Binds
    @Singleton
    abstract fun bindsFeatureFlagRepository(
        featureFlagRepository: FeatureFlagRepositoryImpl
    ): FeatureFlagRepository
}
