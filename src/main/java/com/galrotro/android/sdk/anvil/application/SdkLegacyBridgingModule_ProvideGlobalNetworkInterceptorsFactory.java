/*
 * Supplies the List of okhttp3 Interceptor returned by
 * SdkLegacyBridgingModule.provideGlobalNetworkInterceptors. It has the same List of Interceptor
 * type as the full span interceptor factory, and get forwards to the static
 * provideGlobalNetworkInterceptors.
 */
package com.galrotro.android.sdk.anvil.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class SdkLegacyBridgingModule_ProvideGlobalNetworkInterceptorsFactory implements Factory<List<Interceptor>> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideGlobalNetworkInterceptorsFactory(
      SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public List<Interceptor> get() {
    return provideGlobalNetworkInterceptors(module);
  }

  public static SdkLegacyBridgingModule_ProvideGlobalNetworkInterceptorsFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideGlobalNetworkInterceptorsFactory(module);
  }

  public static List<Interceptor> provideGlobalNetworkInterceptors(SdkLegacyBridgingModule module) {
    // The list is passed on here without copying. An empty list is allowed, while null raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideGlobalNetworkInterceptors());
  }
}
