/*
 * Supplies the federated token refresh service to Dagger. get() fetches a Retrofit from its
 * provider and hands it to the token refresh module's companion method, whose result is checked to
 * be non-null. No instance is kept, so repeated get() calls go back through both the provider and
 * the module each time.
 */
package com.dranotix.authenticationsdk.internal.federated.di;

import com.dranotix.authenticationsdk.internal.federated.data.FederatedRefreshRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_productionReleaseFactory implements Factory<FederatedRefreshRepository.Service> {
  private final Provider<Retrofit> retrofitProvider;

  public FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_productionReleaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FederatedRefreshRepository.Service get() {
    // The Retrofit is resolved here, at call time, rather than in the constructor, so creating the
    // factory never forces the network client into existence.
    return providesRefreshService$AuthenticationSDK_productionRelease(retrofitProvider.get());
  }

  public static FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_productionReleaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FederatedRefreshComponent_TokenRefreshModule_Companion_ProvidesRefreshService$AuthenticationSDK_productionReleaseFactory(retrofitProvider);
  }

  public static FederatedRefreshRepository.Service providesRefreshService$AuthenticationSDK_productionRelease(
      Retrofit retrofit) {
    // If the module method returns null, this throws NullPointerException instead of injecting
    // null into consumers.
    return Preconditions.checkNotNullFromProvides(FederatedRefreshComponent.TokenRefreshModule.Companion.providesRefreshService$AuthenticationSDK_productionRelease(retrofit));
  }
}
