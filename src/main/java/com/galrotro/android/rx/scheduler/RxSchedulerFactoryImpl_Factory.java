/*
 * A Dagger Factory for RxSchedulerFactoryImpl that holds eight Scheduler providers. Each call to
 * get resolves every provider and passes the eight schedulers to the constructor. Providers are
 * only stored when the factory is built, so they are not resolved until get is called.
 */
package com.galrotro.android.rx.scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RxSchedulerFactoryImpl_Factory implements Factory<RxSchedulerFactoryImpl> {
  private final Provider<Scheduler> ioProvider;

  private final Provider<Scheduler> computationProvider;

  private final Provider<Scheduler> mainProvider;

  private final Provider<Scheduler> apiProvider;

  private final Provider<Scheduler> checkoutProvider;

  private final Provider<Scheduler> notificationProvider;

  private final Provider<Scheduler> stateWriteProvider;

  private final Provider<Scheduler> trampolineProvider;

  public RxSchedulerFactoryImpl_Factory(Provider<Scheduler> ioProvider,
      Provider<Scheduler> computationProvider, Provider<Scheduler> mainProvider,
      Provider<Scheduler> apiProvider, Provider<Scheduler> checkoutProvider,
      Provider<Scheduler> notificationProvider, Provider<Scheduler> stateWriteProvider,
      Provider<Scheduler> trampolineProvider) {
    this.ioProvider = ioProvider;
    this.computationProvider = computationProvider;
    this.mainProvider = mainProvider;
    this.apiProvider = apiProvider;
    this.checkoutProvider = checkoutProvider;
    this.notificationProvider = notificationProvider;
    this.stateWriteProvider = stateWriteProvider;
    this.trampolineProvider = trampolineProvider;
  }

  @Override
  public RxSchedulerFactoryImpl get() {
    // Each get call builds a new RxSchedulerFactoryImpl. Whether its schedulers are shared with
    // earlier instances depends on what each provider returns. The argument order must match the
    // constructor: io, computation, main, api, checkout, notification, stateWrite, trampoline.
    return newInstance(ioProvider.get(), computationProvider.get(), mainProvider.get(), apiProvider.get(), checkoutProvider.get(), notificationProvider.get(), stateWriteProvider.get(), trampolineProvider.get());
  }

  /**
   * Only wraps the providers and resolves none of them.
   */
  public static RxSchedulerFactoryImpl_Factory create(Provider<Scheduler> ioProvider,
      Provider<Scheduler> computationProvider, Provider<Scheduler> mainProvider,
      Provider<Scheduler> apiProvider, Provider<Scheduler> checkoutProvider,
      Provider<Scheduler> notificationProvider, Provider<Scheduler> stateWriteProvider,
      Provider<Scheduler> trampolineProvider) {
    return new RxSchedulerFactoryImpl_Factory(ioProvider, computationProvider, mainProvider, apiProvider, checkoutProvider, notificationProvider, stateWriteProvider, trampolineProvider);
  }

  /**
   * Builds the target from schedulers already in hand, without any providers. get uses this same
   * path, so a change to the constructor's parameters must be made here too.
   */
  public static RxSchedulerFactoryImpl newInstance(Scheduler io, Scheduler computation,
      Scheduler main, Scheduler api, Scheduler checkout, Scheduler notification,
      Scheduler stateWrite, Scheduler trampoline) {
    return new RxSchedulerFactoryImpl(io, computation, main, api, checkout, notification, stateWrite, trampoline);
  }
}
