/*
 * Supplies a List of okhttp3 Interceptor taken from
 * SdkLegacyBridgingModule.provideGlobalFullSpanInterceptors. The get method forwards to the static
 * method of the same name.
 */
package com.galrotro.android.sdk.anvil.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class SdkLegacyBridgingModule_ProvideGlobalFullSpanInterceptorsFactory implements Factory<List<Interceptor>> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideGlobalFullSpanInterceptorsFactory(
      SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public List<Interceptor> get() {
    return provideGlobalFullSpanInterceptors(module);
  }

  public static SdkLegacyBridgingModule_ProvideGlobalFullSpanInterceptorsFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideGlobalFullSpanInterceptorsFactory(module);
  }

  public static List<Interceptor> provideGlobalFullSpanInterceptors(SdkLegacyBridgingModule module) {
    // An empty list passes the null check and is returned as is. Only a null list makes
    // checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideGlobalFullSpanInterceptors());
  }
}
