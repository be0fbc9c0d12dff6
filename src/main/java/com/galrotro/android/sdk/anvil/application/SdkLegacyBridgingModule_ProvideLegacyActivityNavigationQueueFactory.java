/*
 * Exposes the DependencyFunctionCallingQueue typed on Activity that a SdkLegacyBridgingModule
 * holds, so consumers can get it from the graph. The get method runs through the static
 * provideLegacyActivityNavigationQueue.
 */
package com.galrotro.android.sdk.anvil.application;

import android.app.Activity;

import com.galrotro.navigation.utils.DependencyFunctionCallingQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideLegacyActivityNavigationQueueFactory implements Factory<DependencyFunctionCallingQueue<Activity>> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideLegacyActivityNavigationQueueFactory(
      SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public DependencyFunctionCallingQueue<Activity> get() {
    // Nothing is cached in this class, so whether callers share one queue depends on what the
    // module returns each time.
    return provideLegacyActivityNavigationQueue(module);
  }

  public static SdkLegacyBridgingModule_ProvideLegacyActivityNavigationQueueFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideLegacyActivityNavigationQueueFactory(module);
  }

  public static DependencyFunctionCallingQueue<Activity> provideLegacyActivityNavigationQueue(
      SdkLegacyBridgingModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module gives back null.
    return Preconditions.checkNotNullFromProvides(module.provideLegacyActivityNavigationQueue());
  }
}
