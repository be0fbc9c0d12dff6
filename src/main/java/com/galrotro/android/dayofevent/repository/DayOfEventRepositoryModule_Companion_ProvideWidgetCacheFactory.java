/*
 * Supplies a WidgetsDiskCache from the same four kinds of input the membership cards cache takes:
 * a DayOfEventRepositoryFileManager, an RxJava Scheduler, Gson and a CrashReporter. The providers
 * are kept from construction and resolved only in get(). DayOfEventRepositoryModule.Companion then
 * turns the resolved values into the cache.
 */
package com.galrotro.android.dayofevent.repository;

import com.google.gson.Gson;
import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.dayofevent.repository.widgets.WidgetsDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideWidgetCacheFactory implements Factory<WidgetsDiskCache> {
  private final Provider<DayOfEventRepositoryFileManager> fileManagerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Stores the four providers without calling them, so building this factory requests none of the
   * cache's dependencies.
   */
  public DayOfEventRepositoryModule_Companion_ProvideWidgetCacheFactory(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider,
      Provider<Scheduler> schedulerProvider, Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.gsonProvider = gsonProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public WidgetsDiskCache get() {
    // Resolves file manager, scheduler, Gson and crash reporter in that order on each call;
    // nothing is cached in this class.
    return provideWidgetCache(fileManagerProvider.get(), schedulerProvider.get(), gsonProvider.get(), crashReporterProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideWidgetCacheFactory create(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider,
      Provider<Scheduler> schedulerProvider, Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideWidgetCacheFactory(fileManagerProvider, schedulerProvider, gsonProvider, crashReporterProvider);
  }

  public static WidgetsDiskCache provideWidgetCache(DayOfEventRepositoryFileManager fileManager,
      Scheduler scheduler, Gson gson, CrashReporter crashReporter) {
    // A null from the module is rejected with NullPointerException before it reaches users.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideWidgetCache(fileManager, scheduler, gson, crashReporter));
  }
}
