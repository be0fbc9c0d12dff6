/*
 * Hands out the Gson instance from SdkLegacyBridgingModule.providesStandardGson, with get routed
 * through the static method of the same name.
 */
package com.galrotro.android.sdk.anvil.application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvidesStandardGsonFactory implements Factory<Gson> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvidesStandardGsonFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providesStandardGson(module);
  }

  public static SdkLegacyBridgingModule_ProvidesStandardGsonFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvidesStandardGsonFactory(module);
  }

  public static Gson providesStandardGson(SdkLegacyBridgingModule module) {
    // Each call asks the module again, and a null Gson throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.providesStandardGson());
  }
}
