/*
 * Exposes the Application held by a SdkLegacyBridgingModule. The get method forwards to the static
 * provideApplication, which calls the module and rejects a null.
 */
package com.galrotro.android.sdk.anvil.application;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideApplicationFactory implements Factory<Application> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideApplicationFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static SdkLegacyBridgingModule_ProvideApplicationFactory create(SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(SdkLegacyBridgingModule module) {
    // A null from module.provideApplication throws a NullPointerException here rather than being
    // handed to consumers.
    return Preconditions.checkNotNullFromProvides(module.provideApplication());
  }
}
