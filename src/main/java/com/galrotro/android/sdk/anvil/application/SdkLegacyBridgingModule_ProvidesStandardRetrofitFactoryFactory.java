/*
 * Supplies an ApiFactoryFactory to a Dagger graph by handing an HttpUrl endpoint and a
 * GalroTroOkHttpClientFactory to SdkLegacyBridgingModule.providesStandardRetrofitFactory. Both
 * inputs are held as Providers and resolved only inside get(). Each get() therefore fetches them
 * again and asks the module for a new result, and this class keeps no instance of its own.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.api.contract.ApiFactoryFactory;
import com.galrotro.api.contract.GalroTroOkHttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkLegacyBridgingModule_ProvidesStandardRetrofitFactoryFactory implements Factory<ApiFactoryFactory> {
  // Module instance that does the actual construction; the same instance serves every get() call.
  private final SdkLegacyBridgingModule module;

  private final Provider<HttpUrl> endpointProvider;

  private final Provider<GalroTroOkHttpClientFactory> okHttpClientFactoryProvider;

  public SdkLegacyBridgingModule_ProvidesStandardRetrofitFactoryFactory(
      SdkLegacyBridgingModule module, Provider<HttpUrl> endpointProvider,
      Provider<GalroTroOkHttpClientFactory> okHttpClientFactoryProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
  }

  @Override
  public ApiFactoryFactory get() {
    // The endpoint is resolved before the client factory, following argument order, so any side
    // effects in those two providers happen in that order.
    return providesStandardRetrofitFactory(module, endpointProvider.get(), okHttpClientFactoryProvider.get());
  }

  public static SdkLegacyBridgingModule_ProvidesStandardRetrofitFactoryFactory create(
      SdkLegacyBridgingModule module, Provider<HttpUrl> endpointProvider,
      Provider<GalroTroOkHttpClientFactory> okHttpClientFactoryProvider) {
    return new SdkLegacyBridgingModule_ProvidesStandardRetrofitFactoryFactory(module, endpointProvider, okHttpClientFactoryProvider);
  }

  public static ApiFactoryFactory providesStandardRetrofitFactory(SdkLegacyBridgingModule instance,
      HttpUrl endpoint, GalroTroOkHttpClientFactory okHttpClientFactory) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // instead of letting null enter the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesStandardRetrofitFactory(endpoint, okHttpClientFactory));
  }
}
