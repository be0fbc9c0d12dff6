/*
 * Supplies a MembershipCardsDiskCache by resolving four dependencies and passing them to
 * DayOfEventRepositoryModule.Companion: a DayOfEventRepositoryFileManager, an RxJava Scheduler, a
 * Gson instance and a CrashReporter. Providers are stored at construction and read only in get(),
 * so the cache's dependencies need not exist when this factory is wired.
 */
package com.galrotro.android.dayofevent.repository;

import com.google.gson.Gson;
import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.dayofevent.repository.membershipcards.MembershipCardsDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideMembershipCardsCacheFactory implements Factory<MembershipCardsDiskCache> {
  private final Provider<DayOfEventRepositoryFileManager> fileManagerProvider;

  /**
   * Whichever Scheduler the graph binds here is handed straight to the cache; this class does not
   * choose or alter it.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public DayOfEventRepositoryModule_Companion_ProvideMembershipCardsCacheFactory(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider,
      Provider<Scheduler> schedulerProvider, Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.gsonProvider = gsonProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public MembershipCardsDiskCache get() {
    // Each call resolves all four providers anew and builds through the module; no result is
    // cached in this factory.
    return provideMembershipCardsCache(fileManagerProvider.get(), schedulerProvider.get(), gsonProvider.get(), crashReporterProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideMembershipCardsCacheFactory create(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider,
      Provider<Scheduler> schedulerProvider, Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideMembershipCardsCacheFactory(fileManagerProvider, schedulerProvider, gsonProvider, crashReporterProvider);
  }

  public static MembershipCardsDiskCache provideMembershipCardsCache(
      DayOfEventRepositoryFileManager fileManager, Scheduler scheduler, Gson gson,
      CrashReporter crashReporter) {
    // A null from the module raises NullPointerException here instead of leaking a null cache into
    // its users.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideMembershipCardsCache(fileManager, scheduler, gson, crashReporter));
  }
}
