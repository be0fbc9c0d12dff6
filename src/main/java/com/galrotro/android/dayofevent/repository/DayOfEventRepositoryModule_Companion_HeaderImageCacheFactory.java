/*
 * Dagger factory for the HeaderImagePrefetcher: get() fetches a Context, an SgImageLoader and an
 * RxSchedulerFactory2 from the stored providers and hands them to
 * DayOfEventRepositoryModule.Companion.headerImageCache, whose name differs from the type it
 * returns. The static headerImageCache lets a caller that already holds the three objects build
 * the prefetcher without providers.
 */
package com.galrotro.android.dayofevent.repository;

import android.content.Context;

import com.galrotro.android.dayofevent.repository.eventtickets.header.HeaderImagePrefetcher;
import com.galrotro.android.image.core.SgImageLoader;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_HeaderImageCacheFactory implements Factory<HeaderImagePrefetcher> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the loader passed on as dayOfEventImageLoader; which loader instance arrives is
   * decided by whatever binds this provider.
   */
  private final Provider<SgImageLoader> dayOfEventImageLoaderProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  public DayOfEventRepositoryModule_Companion_HeaderImageCacheFactory(
      Provider<Context> contextProvider, Provider<SgImageLoader> dayOfEventImageLoaderProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    this.contextProvider = contextProvider;
    this.dayOfEventImageLoaderProvider = dayOfEventImageLoaderProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
  }

  @Override
  public HeaderImagePrefetcher get() {
    return headerImageCache(contextProvider.get(), dayOfEventImageLoaderProvider.get(), rxSchedulerFactoryProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_HeaderImageCacheFactory create(
      Provider<Context> contextProvider, Provider<SgImageLoader> dayOfEventImageLoaderProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider) {
    return new DayOfEventRepositoryModule_Companion_HeaderImageCacheFactory(contextProvider, dayOfEventImageLoaderProvider, rxSchedulerFactoryProvider);
  }

  public static HeaderImagePrefetcher headerImageCache(Context context,
      SgImageLoader dayOfEventImageLoader, RxSchedulerFactory2 rxSchedulerFactory) {
    // A null from the module method becomes a NullPointerException here instead of a null
    // dependency further on.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.headerImageCache(context, dayOfEventImageLoader, rxSchedulerFactory));
  }
}
