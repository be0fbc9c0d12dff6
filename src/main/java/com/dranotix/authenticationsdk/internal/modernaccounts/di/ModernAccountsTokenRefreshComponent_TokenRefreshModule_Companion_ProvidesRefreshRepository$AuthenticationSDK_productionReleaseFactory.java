/*
 * Provides the modern accounts token refresh Retrofit service. get() takes a Retrofit from the
 * injected provider and hands it to the refresh module's companion method, and the returned
 * service must be non-null. The factory holds only the provider, so every get() repeats the
 * provider lookup and the module call.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.di;

import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsTokenRefreshRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModernAccountsTokenRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshRepository$AuthenticationSDK_productionReleaseFactory implements Factory<ModernAccountsTokenRefreshRepository.Service> {
  private final Provider<Retrofit> retrofitProvider;

  public ModernAccountsTokenRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshRepository$AuthenticationSDK_productionReleaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModernAccountsTokenRefreshRepository.Service get() {
    // The Retrofit is fetched here on each call, not in the constructor, so constructing the
    // factory never builds the network client.
    return providesRefreshRepository$AuthenticationSDK_productionRelease(retrofitProvider.get());
  }

  public static ModernAccountsTokenRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshRepository$AuthenticationSDK_productionReleaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ModernAccountsTokenRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshRepository$AuthenticationSDK_productionReleaseFactory(retrofitProvider);
  }

  public static ModernAccountsTokenRefreshRepository.Service providesRefreshRepository$AuthenticationSDK_productionRelease(
      Retrofit retrofit) {
    // If the module method returns null, this throws NullPointerException instead of passing null
    // on to consumers.
    return Preconditions.checkNotNullFromProvides(ModernAccountsTokenRefreshComponent.TokenRefreshModule.Companion.providesRefreshRepository$AuthenticationSDK_productionRelease(retrofit));
  }
}
