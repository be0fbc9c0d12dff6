/*
 * Supplies a DayOfEventCachePurger backed by a ScreenshotImageCache, which is resolved from its
 * provider when get() runs and passed to DayOfEventRepositoryModule.Companion.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.eventtickets.screenshot.ScreenshotImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideScreenshotImageCachePurgerFactory implements Factory<DayOfEventCachePurger> {
  private final Provider<ScreenshotImageCache> screenshotImageCacheProvider;

  public DayOfEventRepositoryModule_Companion_ProvideScreenshotImageCachePurgerFactory(
      Provider<ScreenshotImageCache> screenshotImageCacheProvider) {
    this.screenshotImageCacheProvider = screenshotImageCacheProvider;
  }

  @Override
  public DayOfEventCachePurger get() {
    // The screenshot cache is looked up again on every call. Whether it is the same object each
    // time depends on how its provider is bound, not on this class.
    return provideScreenshotImageCachePurger(screenshotImageCacheProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideScreenshotImageCachePurgerFactory create(
      Provider<ScreenshotImageCache> screenshotImageCacheProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideScreenshotImageCachePurgerFactory(screenshotImageCacheProvider);
  }

  public static DayOfEventCachePurger provideScreenshotImageCachePurger(
      ScreenshotImageCache screenshotImageCache) {
    // Turns a null purger from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideScreenshotImageCachePurger(screenshotImageCache));
  }
}
