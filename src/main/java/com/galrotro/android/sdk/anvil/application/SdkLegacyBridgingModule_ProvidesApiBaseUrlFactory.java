/*
 * Provides the okhttp3 HttpUrl that SdkLegacyBridgingModule.providesApiBaseUrl returns, through
 * the static providesApiBaseUrl that get also calls.
 */
package com.galrotro.android.sdk.anvil.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.HttpUrl;

public final class SdkLegacyBridgingModule_ProvidesApiBaseUrlFactory implements Factory<HttpUrl> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvidesApiBaseUrlFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return providesApiBaseUrl(module);
  }

  public static SdkLegacyBridgingModule_ProvidesApiBaseUrlFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvidesApiBaseUrlFactory(module);
  }

  public static HttpUrl providesApiBaseUrl(SdkLegacyBridgingModule module) {
    // The url is passed on exactly as returned, with only a null check, which throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesApiBaseUrl());
  }
}
