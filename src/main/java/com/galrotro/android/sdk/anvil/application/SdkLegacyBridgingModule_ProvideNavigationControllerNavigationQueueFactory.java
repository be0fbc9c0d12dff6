/*
 * Exposes the DependencyFunctionCallingQueue typed on NavController that a SdkLegacyBridgingModule
 * provides. The get method and the static provideNavigationControllerNavigationQueue follow the
 * same path into the module.
 */
package com.galrotro.android.sdk.anvil.application;

import androidx.navigation.NavController;

import com.galrotro.navigation.utils.DependencyFunctionCallingQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Its key differs from the Activity queue factory's only in the type argument, and that difference
 * is enough to keep the two bindings apart.
 */
public final class SdkLegacyBridgingModule_ProvideNavigationControllerNavigationQueueFactory implements Factory<DependencyFunctionCallingQueue<NavController>> {
  private final SdkLegacyBridgingModule module;

  public SdkLegacyBridgingModule_ProvideNavigationControllerNavigationQueueFactory(
      SdkLegacyBridgingModule module) {
    this.module = module;
  }

  @Override
  public DependencyFunctionCallingQueue<NavController> get() {
    return provideNavigationControllerNavigationQueue(module);
  }

  public static SdkLegacyBridgingModule_ProvideNavigationControllerNavigationQueueFactory create(
      SdkLegacyBridgingModule module) {
    return new SdkLegacyBridgingModule_ProvideNavigationControllerNavigationQueueFactory(module);
  }

  public static DependencyFunctionCallingQueue<NavController> provideNavigationControllerNavigationQueue(
      SdkLegacyBridgingModule module) {
    // A null queue from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideNavigationControllerNavigationQueue());
  }
}
