/*
 * Dagger factory that builds a LatestAdvertisingInfoProviderImplInitializer from a
 * LatestAdvertisingInfoProviderImpl. get pulls the dependency from its Provider on every call and
 * passes it to newInstance, which constructs a new initializer each time. create wraps a Provider
 * into a factory, and newInstance allows construction with a dependency that is already resolved.
 */
package com.galrotro.android.ui.advertising;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatestAdvertisingInfoProviderImplInitializer_Factory implements Factory<LatestAdvertisingInfoProviderImplInitializer> {
  private final Provider<LatestAdvertisingInfoProviderImpl> latestAdvertisingInfoProviderImplProvider;

  public LatestAdvertisingInfoProviderImplInitializer_Factory(
      Provider<LatestAdvertisingInfoProviderImpl> latestAdvertisingInfoProviderImplProvider) {
    this.latestAdvertisingInfoProviderImplProvider = latestAdvertisingInfoProviderImplProvider;
  }

  @Override
  public LatestAdvertisingInfoProviderImplInitializer get() {
    return newInstance(latestAdvertisingInfoProviderImplProvider.get());
  }

  public static LatestAdvertisingInfoProviderImplInitializer_Factory create(
      Provider<LatestAdvertisingInfoProviderImpl> latestAdvertisingInfoProviderImplProvider) {
    return new LatestAdvertisingInfoProviderImplInitializer_Factory(latestAdvertisingInfoProviderImplProvider);
  }

  public static LatestAdvertisingInfoProviderImplInitializer newInstance(
      LatestAdvertisingInfoProviderImpl latestAdvertisingInfoProviderImpl) {
    return new LatestAdvertisingInfoProviderImplInitializer(latestAdvertisingInfoProviderImpl);
  }
}
