/*
 * Builds SdkLegacyBridgingModule instances by resolving a SdkLegacyBridgingContainer from its
 * provider and passing it to the module constructor.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.android.sdk.dagger.SdkLegacyBridgingContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkLegacyBridgingModule_Factory implements Factory<SdkLegacyBridgingModule> {
  private final Provider<SdkLegacyBridgingContainer> bridgingContainerProvider;

  public SdkLegacyBridgingModule_Factory(
      Provider<SdkLegacyBridgingContainer> bridgingContainerProvider) {
    this.bridgingContainerProvider = bridgingContainerProvider;
  }

  @Override
  public SdkLegacyBridgingModule get() {
    // A fresh module is constructed on every get, each with whatever container the provider
    // returns at that moment.
    return newInstance(bridgingContainerProvider.get());
  }

  public static SdkLegacyBridgingModule_Factory create(
      Provider<SdkLegacyBridgingContainer> bridgingContainerProvider) {
    return new SdkLegacyBridgingModule_Factory(bridgingContainerProvider);
  }

  /**
   * Lets callers that already hold a container build the module without going through the
   * provider.
   */
  public static SdkLegacyBridgingModule newInstance(SdkLegacyBridgingContainer bridgingContainer) {
    return new SdkLegacyBridgingModule(bridgingContainer);
  }
}
