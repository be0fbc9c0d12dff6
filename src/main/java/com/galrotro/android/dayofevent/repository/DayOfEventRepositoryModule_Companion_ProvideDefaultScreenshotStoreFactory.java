/*
 * Dagger factory for the EventTicketsScreenshotStore: get() resolves an Application, an
 * SgImageLoader, an RxSchedulerFactory2 and a DayOfEventRepositoryFileManager and forwards them,
 * in that order, to DayOfEventRepositoryModule.Companion.provideDefaultScreenshotStore. The store
 * it yields is the type that the ScreenshotImageCache factory in this package takes as input, so
 * that cache can be built on top of such a store.
 */
package com.galrotro.android.dayofevent.repository;

import android.app.Application;

import com.galrotro.android.dayofevent.repository.eventtickets.screenshot.EventTicketsScreenshotStore;
import com.galrotro.android.image.core.SgImageLoader;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideDefaultScreenshotStoreFactory implements Factory<EventTicketsScreenshotStore> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the SgImageLoader used for screenshots; the header prefetcher factory takes its own
   * SgImageLoader provider, so the two loaders may be bound differently.
   */
  private final Provider<SgImageLoader> screenshotImageLoaderProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  /**
   * The same file manager type also feeds the event tickets disk cache factory.
   */
  private final Provider<DayOfEventRepositoryFileManager> fileManagerProvider;

  public DayOfEventRepositoryModule_Companion_ProvideDefaultScreenshotStoreFactory(
      Provider<Application> applicationProvider,
      Provider<SgImageLoader> screenshotImageLoaderProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.screenshotImageLoaderProvider = screenshotImageLoaderProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public EventTicketsScreenshotStore get() {
    // Each get() resolves all four providers again and calls the module method anew; this factory
    // caches nothing.
    return provideDefaultScreenshotStore(applicationProvider.get(), screenshotImageLoaderProvider.get(), rxSchedulerFactoryProvider.get(), fileManagerProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideDefaultScreenshotStoreFactory create(
      Provider<Application> applicationProvider,
      Provider<SgImageLoader> screenshotImageLoaderProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideDefaultScreenshotStoreFactory(applicationProvider, screenshotImageLoaderProvider, rxSchedulerFactoryProvider, fileManagerProvider);
  }

  public static EventTicketsScreenshotStore provideDefaultScreenshotStore(Application application,
      SgImageLoader screenshotImageLoader, RxSchedulerFactory2 rxSchedulerFactory,
      DayOfEventRepositoryFileManager fileManager) {
    // Rejects a null result from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideDefaultScreenshotStore(application, screenshotImageLoader, rxSchedulerFactory, fileManager));
  }
}
