/*
 * Provides a singleton set containing one FeatureFlag for each FeatureFlag.Id, each set to that
 * id's isNormallyEnabled default.
 */
package com.galrotro.android.sdk.dagger.modules

import com.galrotro.domain.common.constraint.FeatureFlag

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal object SdkFeatureFlagsModule {

  @Provides
  @Singleton
  fun providesFeatureFlags(): Set<FeatureFlag> {
    return FeatureFlag.Id.values().map { id ->
      FeatureFlag(id, id.isNormallyEnabled)
    }.toSet()
  }
}
