/*
 * Dagger factory that builds a LatestAdvertisingInfoProviderImpl around an
 * AdvertisingInfoController. Each get call asks the controller Provider for an instance and
 * constructs a new provider object with it through newInstance. Any scoping or sharing therefore
 * comes from the Provider passed to create or to the constructor.
 */
package com.galrotro.android.ui.advertising;

import com.galrotro.android.contract.AdvertisingInfoController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatestAdvertisingInfoProviderImpl_Factory implements Factory<LatestAdvertisingInfoProviderImpl> {
  private final Provider<AdvertisingInfoController> advertisingInfoControllerProvider;

  public LatestAdvertisingInfoProviderImpl_Factory(
      Provider<AdvertisingInfoController> advertisingInfoControllerProvider) {
    this.advertisingInfoControllerProvider = advertisingInfoControllerProvider;
  }

  @Override
  public LatestAdvertisingInfoProviderImpl get() {
    return newInstance(advertisingInfoControllerProvider.get());
  }

  public static LatestAdvertisingInfoProviderImpl_Factory create(
      Provider<AdvertisingInfoController> advertisingInfoControllerProvider) {
    return new LatestAdvertisingInfoProviderImpl_Factory(advertisingInfoControllerProvider);
  }

  public static LatestAdvertisingInfoProviderImpl newInstance(
      AdvertisingInfoController advertisingInfoController) {
    return new LatestAdvertisingInfoProviderImpl(advertisingInfoController);
  }
}
