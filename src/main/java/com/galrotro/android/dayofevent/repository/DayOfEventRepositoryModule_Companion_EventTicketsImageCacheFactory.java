/*
 * Dagger factory for the ScreenshotImageCache: each get() pulls a screenshot store and a scheduler
 * factory from its two providers and passes them to
 * DayOfEventRepositoryModule.Companion.eventTicketsImageCache. The factory keeps no instance of
 * its own, so whether repeated get() calls share a cache depends on the providers and the module
 * method.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.eventtickets.screenshot.EventTicketsScreenshotStore;
import com.galrotro.android.dayofevent.repository.eventtickets.screenshot.ScreenshotImageCache;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_EventTicketsImageCacheFactory implements Factory<ScreenshotImageCache> {
  private final Provider<EventTicketsScreenshotStore> eventTicketsScreenshotStoreProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  public DayOfEventRepositoryModule_Companion_EventTicketsImageCacheFactory(
      Provider<EventTicketsScreenshotStore> eventTicketsScreenshotStoreProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    this.eventTicketsScreenshotStoreProvider = eventTicketsScreenshotStoreProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
  }

  @Override
  public ScreenshotImageCache get() {
    // Providers are resolved left to right on every call, so a failing store provider stops the
    // scheduler provider from being asked.
    return eventTicketsImageCache(eventTicketsScreenshotStoreProvider.get(), rxSchedulerFactoryProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_EventTicketsImageCacheFactory create(
      Provider<EventTicketsScreenshotStore> eventTicketsScreenshotStoreProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    return new DayOfEventRepositoryModule_Companion_EventTicketsImageCacheFactory(eventTicketsScreenshotStoreProvider, rxSchedulerFactoryProvider);
  }

  public static ScreenshotImageCache eventTicketsImageCache(
      EventTicketsScreenshotStore eventTicketsScreenshotStore,
      RxSchedulerFactory2 rxSchedulerFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null cache.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.eventTicketsImageCache(eventTicketsScreenshotStore, rxSchedulerFactory));
  }
}
