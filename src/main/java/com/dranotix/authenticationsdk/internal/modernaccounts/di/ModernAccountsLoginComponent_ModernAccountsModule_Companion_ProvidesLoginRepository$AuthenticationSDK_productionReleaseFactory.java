/*
 * Provides the modern accounts login Retrofit service. get() fetches a Retrofit from the provider
 * and delegates to the login module's companion method, which must return non-null. The factory
 * keeps no state besides the provider, so each get() repeats the lookup and the module call.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.di;

import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsLoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesLoginRepository$AuthenticationSDK_productionReleaseFactory implements Factory<ModernAccountsLoginRepository.Service> {
  private final Provider<Retrofit> retrofitProvider;

  public ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesLoginRepository$AuthenticationSDK_productionReleaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModernAccountsLoginRepository.Service get() {
    // The Retrofit is fetched at call time, so building this factory does not itself create the
    // network client.
    return providesLoginRepository$AuthenticationSDK_productionRelease(retrofitProvider.get());
  }

  public static ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesLoginRepository$AuthenticationSDK_productionReleaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesLoginRepository$AuthenticationSDK_productionReleaseFactory(retrofitProvider);
  }

  public static ModernAccountsLoginRepository.Service providesLoginRepository$AuthenticationSDK_productionRelease(
      Retrofit retrofit) {
    // A null from the module method throws NullPointerException here instead of reaching the
    // injected consumer.
    return Preconditions.checkNotNullFromProvides(ModernAccountsLoginComponent.ModernAccountsModule.Companion.providesLoginRepository$AuthenticationSDK_productionRelease(retrofit));
  }
}
