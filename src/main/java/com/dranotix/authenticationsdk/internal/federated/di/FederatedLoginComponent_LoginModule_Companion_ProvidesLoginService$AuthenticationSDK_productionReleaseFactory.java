/*
 * Supplies the federated login Retrofit service to Dagger. get() pulls a Retrofit from the
 * injected provider and passes it to the login module's companion provider method, and that
 * method's result must be non-null. Nothing is cached here, so each get() asks the provider again
 * and builds through the module once more.
 */
package com.dranotix.authenticationsdk.internal.federated.di;

import com.dranotix.authenticationsdk.internal.federated.data.FederatedLoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_productionReleaseFactory implements Factory<FederatedLoginRepository.Service> {
  /**
   * This provider is queried on every get(), so the Retrofit's lifetime is set by the provider and
   * not by this factory.
   */
  private final Provider<Retrofit> retrofitProvider;

  public FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_productionReleaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FederatedLoginRepository.Service get() {
    return providesLoginService$AuthenticationSDK_productionRelease(retrofitProvider.get());
  }

  public static FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_productionReleaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FederatedLoginComponent_LoginModule_Companion_ProvidesLoginService$AuthenticationSDK_productionReleaseFactory(retrofitProvider);
  }

  /**
   * This method is static so that code already holding a Retrofit can build the service without a
   * factory instance.
   */
  public static FederatedLoginRepository.Service providesLoginService$AuthenticationSDK_productionRelease(
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(FederatedLoginComponent.LoginModule.Companion.providesLoginService$AuthenticationSDK_productionRelease(retrofit));
  }
}
