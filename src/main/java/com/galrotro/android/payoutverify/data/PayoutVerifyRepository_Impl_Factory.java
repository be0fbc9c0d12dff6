/*
 * Builds PayoutVerifyRepository.Impl instances for Dagger. Each get() pulls one value from each of
 * the three held providers and hands them to newInstance, which calls the Impl constructor. create
 * wraps the providers in a new factory, and newInstance can also be called directly with ready
 * objects.
 */
package com.galrotro.android.payoutverify.data;

import com.galrotro.android.contract.AuthController;
import com.galrotro.android.payoutverify.data.PayoutVerifyRepository.Impl;
import com.galrotro.data.mapper.error.GalroTroRestrictedApiFailureMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoutVerifyRepository_Impl_Factory implements Factory<Impl> {
  private final Provider<UpdatePayoutFor1099Api> updatePayoutFor1099ApiProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<GalroTroRestrictedApiFailureMapper> errorMapperProvider;

  public PayoutVerifyRepository_Impl_Factory(
      Provider<UpdatePayoutFor1099Api> updatePayoutFor1099ApiProvider,
      Provider<AuthController> authControllerProvider,
      Provider<GalroTroRestrictedApiFailureMapper> errorMapperProvider) {
    this.updatePayoutFor1099ApiProvider = updatePayoutFor1099ApiProvider;
    this.authControllerProvider = authControllerProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public Impl get() {
    // Every call asks each provider again, and no Impl is cached here. Whether the same API, auth
    // controller or mapper comes back depends on how those providers are scoped.
    return newInstance(updatePayoutFor1099ApiProvider.get(), authControllerProvider.get(), errorMapperProvider.get());
  }

  public static PayoutVerifyRepository_Impl_Factory create(
      Provider<UpdatePayoutFor1099Api> updatePayoutFor1099ApiProvider,
      Provider<AuthController> authControllerProvider,
      Provider<GalroTroRestrictedApiFailureMapper> errorMapperProvider) {
    return new PayoutVerifyRepository_Impl_Factory(updatePayoutFor1099ApiProvider, authControllerProvider, errorMapperProvider);
  }

  public static Impl newInstance(UpdatePayoutFor1099Api updatePayoutFor1099Api,
      AuthController authController, GalroTroRestrictedApiFailureMapper errorMapper) {
    return new Impl(updatePayoutFor1099Api, authController, errorMapper);
  }
}
