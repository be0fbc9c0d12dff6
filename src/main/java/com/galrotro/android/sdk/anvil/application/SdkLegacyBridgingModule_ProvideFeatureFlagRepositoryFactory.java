/*
 * Makes the FeatureFlagRepository owned by a SdkLegacyBridgingModule available for injection. Both
 * get and the static provideFeatureFlagRepository end in the same module call.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.featureflag.core.repository.FeatureFlagRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideFeatureFlagRepositoryFactory implements Factory<FeatureFlagRepository> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideFeatureFlagRepositoryFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public FeatureFlagRepository get() {
    return provideFeatureFlagRepository(module);
  }

  public static SdkLegacyBridgingModule_ProvideFeatureFlagRepositoryFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideFeatureFlagRepositoryFactory(module);
  }

  public static FeatureFlagRepository provideFeatureFlagRepository(SdkLegacyBridgingModule module) {
    // The repository returned is whatever the module returns on this call. A null makes
    // checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFeatureFlagRepository());
  }
}
