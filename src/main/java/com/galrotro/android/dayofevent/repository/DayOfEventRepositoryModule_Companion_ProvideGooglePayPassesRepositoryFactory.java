/*
 * Supplies a GooglePayPassesRepository to the dependency graph. It pulls a GooglePayPassesApi and
 * an RxSchedulerFactory2 from their providers and hands them to
 * DayOfEventRepositoryModule.Companion. The constructor only stores the providers, so nothing is
 * resolved until get() runs. Each get() asks the module again rather than keeping an instance
 * here.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.eventtickets.api.GooglePayPassesApi;
import com.galrotro.android.dayofevent.repository.eventtickets.GooglePayPassesRepository;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideGooglePayPassesRepositoryFactory implements Factory<GooglePayPassesRepository> {
  private final Provider<GooglePayPassesApi> googlePayPassesApiProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  public DayOfEventRepositoryModule_Companion_ProvideGooglePayPassesRepositoryFactory(
      Provider<GooglePayPassesApi> googlePayPassesApiProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    this.googlePayPassesApiProvider = googlePayPassesApiProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
  }

  @Override
  public GooglePayPassesRepository get() {
    // Resolves the API provider before the scheduler factory provider, then delegates. A provider
    // that throws aborts the call before the module is reached.
    return provideGooglePayPassesRepository(googlePayPassesApiProvider.get(), rxSchedulerFactoryProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideGooglePayPassesRepositoryFactory create(
      Provider<GooglePayPassesApi> googlePayPassesApiProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideGooglePayPassesRepositoryFactory(googlePayPassesApiProvider, rxSchedulerFactoryProvider);
  }

  public static GooglePayPassesRepository provideGooglePayPassesRepository(
      GooglePayPassesApi googlePayPassesApi, RxSchedulerFactory2 rxSchedulerFactory) {
    // Throws NullPointerException if the module method returns null, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideGooglePayPassesRepository(googlePayPassesApi, rxSchedulerFactory));
  }
}
