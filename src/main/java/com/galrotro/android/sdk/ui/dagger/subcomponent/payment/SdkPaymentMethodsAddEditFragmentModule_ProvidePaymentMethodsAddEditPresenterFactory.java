/*
 * Dagger factory that builds a PaymentMethodsAddEditPresenter from an
 * SdkPaymentMethodsAddEditFragmentModule instance and six dependencies: a CountryDeterminer,
 * CoreGalroTroApi, RxSchedulerFactory2, RxPaymentMethodsStore, AuthController and Logger. The
 * module is held directly, while the dependencies are held as providers and resolved only when
 * get() runs. get() then passes the resolved values to the static
 * providePaymentMethodsAddEditPresenter, which calls the module and rejects a null presenter with
 * NullPointerException.
 */
package com.galrotro.android.sdk.ui.dagger.subcomponent.payment;

import com.galrotro.android.contract.AuthController;
import com.galrotro.android.contract.CoreGalroTroApi;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.location.countrydeterminer.CountryDeterminer;
import com.galrotro.android.payment.RxPaymentMethodsStore;
import com.galrotro.android.payment.mvp.PaymentMethodsAddEditPresenter;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkPaymentMethodsAddEditFragmentModule_ProvidePaymentMethodsAddEditPresenterFactory implements Factory<PaymentMethodsAddEditPresenter> {
  /**
   * The module is a plain instance, not a provider, so every get() calls the same module object.
   */
  private final SdkPaymentMethodsAddEditFragmentModule module;

  private final Provider<CountryDeterminer> countryDeterminerProvider;

  private final Provider<CoreGalroTroApi> coreGalroTroApiProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  private final Provider<RxPaymentMethodsStore> rxPaymentMethodsStoreProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building the factory
   * never triggers creation of its dependencies.
   */
  public SdkPaymentMethodsAddEditFragmentModule_ProvidePaymentMethodsAddEditPresenterFactory(
      SdkPaymentMethodsAddEditFragmentModule module,
      Provider<CountryDeterminer> countryDeterminerProvider,
      Provider<CoreGalroTroApi> coreGalroTroApiProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<RxPaymentMethodsStore> rxPaymentMethodsStoreProvider,
      Provider<AuthController> authControllerProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.countryDeterminerProvider = countryDeterminerProvider;
    this.coreGalroTroApiProvider = coreGalroTroApiProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.rxPaymentMethodsStoreProvider = rxPaymentMethodsStoreProvider;
    this.authControllerProvider = authControllerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PaymentMethodsAddEditPresenter get() {
    // Each call resolves all six providers, in parameter order, and asks the module for a
    // presenter. Whether that presenter is new or shared is decided by the module's method, not
    // here.
    return providePaymentMethodsAddEditPresenter(module, countryDeterminerProvider.get(), coreGalroTroApiProvider.get(), rxSchedulerFactoryProvider.get(), rxPaymentMethodsStoreProvider.get(), authControllerProvider.get(), loggerProvider.get());
  }

  public static SdkPaymentMethodsAddEditFragmentModule_ProvidePaymentMethodsAddEditPresenterFactory create(
      SdkPaymentMethodsAddEditFragmentModule module,
      Provider<CountryDeterminer> countryDeterminerProvider,
      Provider<CoreGalroTroApi> coreGalroTroApiProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<RxPaymentMethodsStore> rxPaymentMethodsStoreProvider,
      Provider<AuthController> authControllerProvider, Provider<Logger> loggerProvider) {
    return new SdkPaymentMethodsAddEditFragmentModule_ProvidePaymentMethodsAddEditPresenterFactory(module, countryDeterminerProvider, coreGalroTroApiProvider, rxSchedulerFactoryProvider, rxPaymentMethodsStoreProvider, authControllerProvider, loggerProvider);
  }

  /**
   * Static entry point for callers that already hold resolved values. It skips the providers
   * entirely and relies on the module's method to build the presenter.
   */
  public static PaymentMethodsAddEditPresenter providePaymentMethodsAddEditPresenter(
      SdkPaymentMethodsAddEditFragmentModule instance, CountryDeterminer countryDeterminer,
      CoreGalroTroApi coreGalroTroApi, RxSchedulerFactory2 rxSchedulerFactory2,
      RxPaymentMethodsStore rxPaymentMethodsStore, AuthController authController, Logger logger) {
    // A null presenter from the module becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentMethodsAddEditPresenter(countryDeterminer, coreGalroTroApi, rxSchedulerFactory2, rxPaymentMethodsStore, authController, logger));
  }
}
