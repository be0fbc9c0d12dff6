/*
 * Supplies SdkAnalytics from DummyModule; it takes no providers, so get calls the module's
 * provideSdkAnalytics$sdk_api_release each time and returns its non-null result.
 */
package com.galrotro.android.sdk.dagger.modules;

import com.galrotro.android.sdk.analytics.SdkAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DummyModule_ProvideSdkAnalytics$sdk_api_releaseFactory implements Factory<SdkAnalytics> {
  private final DummyModule module;

  public DummyModule_ProvideSdkAnalytics$sdk_api_releaseFactory(DummyModule module) {
    this.module = module;
  }

  @Override
  public SdkAnalytics get() {
    return provideSdkAnalytics$sdk_api_release(module);
  }

  public static DummyModule_ProvideSdkAnalytics$sdk_api_releaseFactory create(DummyModule module) {
    return new DummyModule_ProvideSdkAnalytics$sdk_api_releaseFactory(module);
  }

  /**
   * A null from the module method becomes a NullPointerException here instead of being handed to
   * the injection site.
   */
  public static SdkAnalytics provideSdkAnalytics$sdk_api_release(DummyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdkAnalytics$sdk_api_release());
  }
}
