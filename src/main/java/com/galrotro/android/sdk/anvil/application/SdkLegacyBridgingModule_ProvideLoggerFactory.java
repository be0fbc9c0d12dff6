/*
 * Forwards requests for a Logger to SdkLegacyBridgingModule.provideLogger through the static
 * provideLogger, which both get and direct callers use.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.android.contract.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideLoggerFactory implements Factory<Logger> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideLoggerFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return provideLogger(module);
  }

  public static SdkLegacyBridgingModule_ProvideLoggerFactory create(SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideLoggerFactory(module);
  }

  public static Logger provideLogger(SdkLegacyBridgingModule module) {
    // A null Logger from the module throws a NullPointerException here instead of reaching
    // injected code.
    return Preconditions.checkNotNullFromProvides(module.provideLogger());
  }
}
