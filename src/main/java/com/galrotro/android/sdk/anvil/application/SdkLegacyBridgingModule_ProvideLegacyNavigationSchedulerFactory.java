/*
 * Provides the ContextPoolLifecycleAwareScheduler typed on FragmentActivity and
 * UnknownDomain.Failure from a SdkLegacyBridgingModule. The get method delegates to the static
 * provideLegacyNavigationScheduler.
 */
package com.galrotro.android.sdk.anvil.application;

import androidx.fragment.app.FragmentActivity;

import com.galrotro.domain.common.failure.domain.UnknownDomain;
import com.galrotro.navigation.utils.ContextPoolLifecycleAwareScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The full generic type is the binding key, so a request for a scheduler with other type arguments
 * is not served by this factory.
 */
public final class SdkLegacyBridgingModule_ProvideLegacyNavigationSchedulerFactory implements Factory<ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure>> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideLegacyNavigationSchedulerFactory(
      SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure> get() {
    return provideLegacyNavigationScheduler(module);
  }

  public static SdkLegacyBridgingModule_ProvideLegacyNavigationSchedulerFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideLegacyNavigationSchedulerFactory(module);
  }

  public static ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure> provideLegacyNavigationScheduler(
      SdkLegacyBridgingModule module) {
    // The module is asked on each call, and a null result fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLegacyNavigationScheduler());
  }
}
