/*
 * Provides the set of FeatureFlag values from the SdkFeatureFlagsModule singleton, through one
 * shared factory that holds no state.
 */
package com.galrotro.android.sdk.dagger.modules;

import com.galrotro.domain.common.constraint.FeatureFlag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class SdkFeatureFlagsModule_ProvidesFeatureFlagsFactory implements Factory<Set<FeatureFlag>> {
  @Override
  public Set<FeatureFlag> get() {
    return providesFeatureFlags();
  }

  /**
   * Returns the same factory on every call; InstanceHolder is initialised on first access, and the
   * JVM's class-initialisation rules make that happen once, even across threads.
   */
  public static SdkFeatureFlagsModule_ProvidesFeatureFlagsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module on every request and rejects a null set.
   */
  public static Set<FeatureFlag> providesFeatureFlags() {
    return Preconditions.checkNotNullFromProvides(SdkFeatureFlagsModule.INSTANCE.providesFeatureFlags());
  }

  private static final class InstanceHolder {
    private static final SdkFeatureFlagsModule_ProvidesFeatureFlagsFactory INSTANCE = new SdkFeatureFlagsModule_ProvidesFeatureFlagsFactory();
  }
}
