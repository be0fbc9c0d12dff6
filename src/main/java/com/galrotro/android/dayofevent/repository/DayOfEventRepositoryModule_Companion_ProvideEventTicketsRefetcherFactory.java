/*
 * Dagger factory for the EventTicketsRefetcher, built by
 * DayOfEventRepositoryModule.Companion.provideEventTicketsRefetcher from nothing but an
 * RxSchedulerFactory2, so the scheduler factory is its only injected dependency.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRefetcher;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideEventTicketsRefetcherFactory implements Factory<EventTicketsRefetcher> {
  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  public DayOfEventRepositoryModule_Companion_ProvideEventTicketsRefetcherFactory(
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
  }

  @Override
  public EventTicketsRefetcher get() {
    // The factory stores nothing, so each get() resolves the provider and calls the module method
    // again.
    return provideEventTicketsRefetcher(rxSchedulerFactoryProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideEventTicketsRefetcherFactory create(
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideEventTicketsRefetcherFactory(rxSchedulerFactoryProvider);
  }

  public static EventTicketsRefetcher provideEventTicketsRefetcher(
      RxSchedulerFactory2 rxSchedulerFactory) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideEventTicketsRefetcher(rxSchedulerFactory));
  }
}
