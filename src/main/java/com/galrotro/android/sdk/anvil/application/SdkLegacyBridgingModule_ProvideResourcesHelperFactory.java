/*
 * Supplies the ResourcesHelper from a SdkLegacyBridgingModule. The factory keeps only the module
 * and asks it again on every get through the static provideResourcesHelper.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.android.common.ResourcesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideResourcesHelperFactory implements Factory<ResourcesHelper> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideResourcesHelperFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public ResourcesHelper get() {
    return provideResourcesHelper(module);
  }

  public static SdkLegacyBridgingModule_ProvideResourcesHelperFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideResourcesHelperFactory(module);
  }

  public static ResourcesHelper provideResourcesHelper(SdkLegacyBridgingModule module) {
    // checkNotNullFromProvides rejects a null helper with a NullPointerException, so this path
    // never injects a null ResourcesHelper.
    return Preconditions.checkNotNullFromProvides(module.provideResourcesHelper());
  }
}
