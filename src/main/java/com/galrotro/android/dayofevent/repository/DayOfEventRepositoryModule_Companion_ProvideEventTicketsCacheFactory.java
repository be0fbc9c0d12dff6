/*
 * Dagger factory for the EventTicketsDiskCache: get() gathers the file manager, an RxJava
 * Scheduler, a Gson instance and a CrashReporter and passes them to
 * DayOfEventRepositoryModule.Companion.provideEventTicketsCache. It alone among these factories
 * takes a plain Scheduler rather than an RxSchedulerFactory2, so the cache receives whichever
 * scheduler the Scheduler binding supplies.
 */
package com.galrotro.android.dayofevent.repository;

import com.google.gson.Gson;
import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideEventTicketsCacheFactory implements Factory<EventTicketsDiskCache> {
  private final Provider<DayOfEventRepositoryFileManager> fileManagerProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Gson is handed through unchanged; the cache's serialization settings come from whichever Gson
   * this provider returns.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public DayOfEventRepositoryModule_Companion_ProvideEventTicketsCacheFactory(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider,
      Provider<Scheduler> schedulerProvider, Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.gsonProvider = gsonProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public EventTicketsDiskCache get() {
    // All four dependencies are resolved on each call, in constructor order.
    return provideEventTicketsCache(fileManagerProvider.get(), schedulerProvider.get(), gsonProvider.get(), crashReporterProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideEventTicketsCacheFactory create(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider,
      Provider<Scheduler> schedulerProvider, Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideEventTicketsCacheFactory(fileManagerProvider, schedulerProvider, gsonProvider, crashReporterProvider);
  }

  public static EventTicketsDiskCache provideEventTicketsCache(
      DayOfEventRepositoryFileManager fileManager, Scheduler scheduler, Gson gson,
      CrashReporter crashReporter) {
    // Null results are turned into NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideEventTicketsCache(fileManager, scheduler, gson, crashReporter));
  }
}
