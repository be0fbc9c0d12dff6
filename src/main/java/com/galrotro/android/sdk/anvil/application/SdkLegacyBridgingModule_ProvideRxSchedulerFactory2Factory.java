/*
 * Puts the RxSchedulerFactory2 held by a SdkLegacyBridgingModule into the graph. The get method
 * forwards to the static provideRxSchedulerFactory2.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideRxSchedulerFactory2Factory implements Factory<RxSchedulerFactory2> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideRxSchedulerFactory2Factory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public RxSchedulerFactory2 get() {
    // Each get asks the module again, with no caching in this class.
    return provideRxSchedulerFactory2(module);
  }

  public static SdkLegacyBridgingModule_ProvideRxSchedulerFactory2Factory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideRxSchedulerFactory2Factory(module);
  }

  public static RxSchedulerFactory2 provideRxSchedulerFactory2(SdkLegacyBridgingModule module) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideRxSchedulerFactory2());
  }
}
