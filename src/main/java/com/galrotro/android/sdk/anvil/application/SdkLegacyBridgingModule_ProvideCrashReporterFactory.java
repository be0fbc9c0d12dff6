/*
 * Hands out the CrashReporter from a SdkLegacyBridgingModule, routing get through the static
 * provideCrashReporter.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.android.contract.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkLegacyBridgingModule_ProvideCrashReporterFactory implements Factory<CrashReporter> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideCrashReporterFactory(SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    // Holds no state beyond the module, so every call reaches the module method again.
    return provideCrashReporter(module);
  }

  public static SdkLegacyBridgingModule_ProvideCrashReporterFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideCrashReporterFactory(module);
  }

  public static CrashReporter provideCrashReporter(SdkLegacyBridgingModule module) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(module.provideCrashReporter());
  }
}
