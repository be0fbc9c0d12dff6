/*
 * Provides the modern accounts logout Retrofit service. get() asks the provider for a Retrofit,
 * passes it to the logout module's companion method, and returns the result only when it is
 * non-null. Nothing is retained, so each get() goes through both the provider and the module
 * again.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.di;

import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsLogoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModernAccountsLogoutComponent_LogoutModule_Companion_ProvidesLogoutRepository$AuthenticationSDK_productionReleaseFactory implements Factory<ModernAccountsLogoutRepository.Service> {
  private final Provider<Retrofit> retrofitProvider;

  public ModernAccountsLogoutComponent_LogoutModule_Companion_ProvidesLogoutRepository$AuthenticationSDK_productionReleaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModernAccountsLogoutRepository.Service get() {
    // The Retrofit is resolved on every call rather than captured once, so its sharing follows the
    // provider's scope.
    return providesLogoutRepository$AuthenticationSDK_productionRelease(retrofitProvider.get());
  }

  public static ModernAccountsLogoutComponent_LogoutModule_Companion_ProvidesLogoutRepository$AuthenticationSDK_productionReleaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ModernAccountsLogoutComponent_LogoutModule_Companion_ProvidesLogoutRepository$AuthenticationSDK_productionReleaseFactory(retrofitProvider);
  }

  public static ModernAccountsLogoutRepository.Service providesLogoutRepository$AuthenticationSDK_productionRelease(
      Retrofit retrofit) {
    // This method is static so that code with a Retrofit in hand can get the service without a
    // factory. A null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(ModernAccountsLogoutComponent.LogoutModule.Companion.providesLogoutRepository$AuthenticationSDK_productionRelease(retrofit));
  }
}
