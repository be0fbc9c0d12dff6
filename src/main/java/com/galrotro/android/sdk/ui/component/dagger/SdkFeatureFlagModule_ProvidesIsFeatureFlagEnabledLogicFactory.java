/*
 * Dagger factory for IsFeatureFlagEnabledLogic that needs no inputs. Because of that, create()
 * always returns one shared instance, which InstanceHolder builds lazily the first time it is
 * accessed. Each get() asks the SdkFeatureFlagModule singleton again and throws on a null result.
 */
package com.galrotro.android.sdk.ui.component.dagger;

import com.galrotro.featureflag.core.logic.IsFeatureFlagEnabledLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkFeatureFlagModule_ProvidesIsFeatureFlagEnabledLogicFactory implements Factory<IsFeatureFlagEnabledLogic> {
  @Override
  public IsFeatureFlagEnabledLogic get() {
    return providesIsFeatureFlagEnabledLogic();
  }

  public static SdkFeatureFlagModule_ProvidesIsFeatureFlagEnabledLogicFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IsFeatureFlagEnabledLogic providesIsFeatureFlagEnabledLogic() {
    return Preconditions.checkNotNullFromProvides(SdkFeatureFlagModule.INSTANCE.providesIsFeatureFlagEnabledLogic());
  }

  private static final class InstanceHolder {
    private static final SdkFeatureFlagModule_ProvidesIsFeatureFlagEnabledLogicFactory INSTANCE = new SdkFeatureFlagModule_ProvidesIsFeatureFlagEnabledLogicFactory();
  }
}
