/*
 * Supplies the AuthController exposed by a SdkLegacyBridgingModule. The get method delegates to
 * the static provideAuthController, so both paths share the same null check.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.android.contract.AuthController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideAuthControllerFactory implements Factory<AuthController> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideAuthControllerFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public AuthController get() {
    return provideAuthController(module);
  }

  public static SdkLegacyBridgingModule_ProvideAuthControllerFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideAuthControllerFactory(module);
  }

  public static AuthController provideAuthController(SdkLegacyBridgingModule module) {
    // Each call asks the module again, so whether instances repeat depends on the module. A null
    // result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAuthController());
  }
}
