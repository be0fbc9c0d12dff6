/*
 * Builds the TransferAcceptPaymentMethodsPresenter for dependency injection by pulling five
 * dependencies from their providers and passing them to TransferAcceptFragmentModule, which holds
 * the actual construction logic. The instance factory and the static provide method share that
 * path: get() resolves the providers and then calls the static method, which calls the module and
 * rejects a null result.
 */
package com.galrotro.android.dayofevent.transfer.accept;

import com.galrotro.android.contract.AuthController;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.payment.RxPaymentMethodsStore;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransferAcceptFragmentModule_ProvideTransferAcceptPaymentMethodsPresenterFactory implements Factory<TransferAcceptPaymentMethodsPresenter> {
  private final TransferAcceptFragmentModule module;

  private final Provider<RxSchedulerFactory> rxSchedulerFactoryProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactory2Provider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<RxPaymentMethodsStore> paymentMethodsStoreProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Only stores the module and providers; no provider is resolved until get() runs, so building
   * this factory does not build any dependency.
   */
  public TransferAcceptFragmentModule_ProvideTransferAcceptPaymentMethodsPresenterFactory(
      TransferAcceptFragmentModule module,
      Provider<RxSchedulerFactory> rxSchedulerFactoryProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactory2Provider,
      Provider<AuthController> authControllerProvider,
      Provider<RxPaymentMethodsStore> paymentMethodsStoreProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.rxSchedulerFactory2Provider = rxSchedulerFactory2Provider;
    this.authControllerProvider = authControllerProvider;
    this.paymentMethodsStoreProvider = paymentMethodsStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TransferAcceptPaymentMethodsPresenter get() {
    // Each call resolves all five providers again, in argument order, before calling the module.
    // If any provider throws, the module is never called.
    return provideTransferAcceptPaymentMethodsPresenter(module, rxSchedulerFactoryProvider.get(), rxSchedulerFactory2Provider.get(), authControllerProvider.get(), paymentMethodsStoreProvider.get(), loggerProvider.get());
  }

  /**
   * Static entry point for creating the factory; it gives the same result as calling the
   * constructor directly.
   */
  public static TransferAcceptFragmentModule_ProvideTransferAcceptPaymentMethodsPresenterFactory create(
      TransferAcceptFragmentModule module,
      Provider<RxSchedulerFactory> rxSchedulerFactoryProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactory2Provider,
      Provider<AuthController> authControllerProvider,
      Provider<RxPaymentMethodsStore> paymentMethodsStoreProvider,
      Provider<Logger> loggerProvider) {
    return new TransferAcceptFragmentModule_ProvideTransferAcceptPaymentMethodsPresenterFactory(module, rxSchedulerFactoryProvider, rxSchedulerFactory2Provider, authControllerProvider, paymentMethodsStoreProvider, loggerProvider);
  }

  /**
   * Usable without a factory instance, for example when the caller already holds resolved
   * dependencies. The store arrives as checkoutPaymentMethodsStore and is passed on unchanged.
   */
  public static TransferAcceptPaymentMethodsPresenter provideTransferAcceptPaymentMethodsPresenter(
      TransferAcceptFragmentModule instance,
      RxSchedulerFactory rxSchedulerFactory,
      RxSchedulerFactory2 rxSchedulerFactory2,
      AuthController authController,
      RxPaymentMethodsStore checkoutPaymentMethodsStore,
      Logger logger) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so callers of get() never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideTransferAcceptPaymentMethodsPresenter(rxSchedulerFactory, rxSchedulerFactory2, authController, checkoutPaymentMethodsStore, logger));
  }
}
