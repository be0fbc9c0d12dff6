/*
 * Builds a GalroTroOkHttpClientFactory by resolving two interceptor lists from providers and
 * passing them, with the module, to SdkLegacyBridgingModule.providesStandardOkHttpClientFactory.
 * The lists arrive through providers, so they are resolved only when get runs, not when the
 * factory is created.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.api.contract.GalroTroOkHttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class SdkLegacyBridgingModule_ProvidesStandardOkHttpClientFactoryFactory implements Factory<GalroTroOkHttpClientFactory> {
  private final SdkLegacyBridgingModule module;

  /**
   * Both interceptor fields share the type Provider of List of Interceptor, so only their order in
   * the constructor and in create keeps the full span and network lists from being swapped.
   */
  private final Provider<List<Interceptor>> globalFullSpanInterceptorsProvider;

  private final Provider<List<Interceptor>> globalNetworkInterceptorsProvider;

  public SdkLegacyBridgingModule_ProvidesStandardOkHttpClientFactoryFactory(
      SdkLegacyBridgingModule module,
      Provider<List<Interceptor>> globalFullSpanInterceptorsProvider,
      Provider<List<Interceptor>> globalNetworkInterceptorsProvider) {
    this.module = module;
    this.globalFullSpanInterceptorsProvider = globalFullSpanInterceptorsProvider;
    this.globalNetworkInterceptorsProvider = globalNetworkInterceptorsProvider;
  }

  @Override
  public GalroTroOkHttpClientFactory get() {
    // The full span list is read before the network list on every call, and both are fetched
    // afresh each time.
    return providesStandardOkHttpClientFactory(module, globalFullSpanInterceptorsProvider.get(), globalNetworkInterceptorsProvider.get());
  }

  public static SdkLegacyBridgingModule_ProvidesStandardOkHttpClientFactoryFactory create(
      SdkLegacyBridgingModule module,
      Provider<List<Interceptor>> globalFullSpanInterceptorsProvider,
      Provider<List<Interceptor>> globalNetworkInterceptorsProvider) {
    return new SdkLegacyBridgingModule_ProvidesStandardOkHttpClientFactoryFactory(module, globalFullSpanInterceptorsProvider, globalNetworkInterceptorsProvider);
  }

  public static GalroTroOkHttpClientFactory providesStandardOkHttpClientFactory(
      SdkLegacyBridgingModule module, List<Interceptor> globalFullSpanInterceptors,
      List<Interceptor> globalNetworkInterceptors) {
    // A null client factory from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesStandardOkHttpClientFactory(globalFullSpanInterceptors, globalNetworkInterceptors));
  }
}
