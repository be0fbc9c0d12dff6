/*
 * Dagger factory that builds the EventTicketsRepository from ten injected dependencies. These
 * combine the tickets API with the disk cache, screenshot cache, header prefetcher and refetcher
 * types that the sibling factories in this package produce, plus notification, crash reporting,
 * scheduling, background work and auth collaborators. get() resolves all ten providers in
 * constructor order and passes them positionally to
 * DayOfEventRepositoryModule.Companion.provideEventTicketsRepository; the static method does the
 * same for callers that already hold the instances. The purger factory takes this repository type,
 * so the repository sits between those caches and the purger.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.contract.AuthController;
import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApi;
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsDiskCache;
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRefetcher;
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepository;
import com.galrotro.android.dayofevent.repository.eventtickets.header.HeaderImagePrefetcher;
import com.galrotro.android.dayofevent.repository.eventtickets.screenshot.ScreenshotImageCache;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;
import com.galrotro.android.work.GalroTroWorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideEventTicketsRepositoryFactory implements Factory<EventTicketsRepository> {
  /**
   * Each field holds a Provider rather than an instance, so nothing is created when the factory
   * itself is built.
   */
  private final Provider<EventTicketsApi> eventTicketsApiProvider;

  private final Provider<EventTicketsDiskCache> eventTicketsDiskCacheProvider;

  /**
   * Carries a ScreenshotImageCache, the type the eventTicketsImageCache factory method returns.
   */
  private final Provider<ScreenshotImageCache> screenshotImageCacheProvider;

  /**
   * Named headerImageCache but typed HeaderImagePrefetcher, in line with the headerImageCache
   * module method that returns that type.
   */
  private final Provider<HeaderImagePrefetcher> headerImageCacheProvider;

  private final Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<EventTicketsRefetcher> eventTicketsRefetcherProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  private final Provider<GalroTroWorkManager> galroTroWorkManagerProvider;

  private final Provider<AuthController> authControllerProvider;

  /**
   * Stores the providers only; none is resolved until get().
   */
  public DayOfEventRepositoryModule_Companion_ProvideEventTicketsRepositoryFactory(
      Provider<EventTicketsApi> eventTicketsApiProvider,
      Provider<EventTicketsDiskCache> eventTicketsDiskCacheProvider,
      Provider<ScreenshotImageCache> screenshotImageCacheProvider,
      Provider<HeaderImagePrefetcher> headerImageCacheProvider,
      Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<EventTicketsRefetcher> eventTicketsRefetcherProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<GalroTroWorkManager> galroTroWorkManagerProvider,
      Provider<AuthController> authControllerProvider) {
    this.eventTicketsApiProvider = eventTicketsApiProvider;
    this.eventTicketsDiskCacheProvider = eventTicketsDiskCacheProvider;
    this.screenshotImageCacheProvider = screenshotImageCacheProvider;
    this.headerImageCacheProvider = headerImageCacheProvider;
    this.dayOfEventUpdateNotifierProvider = dayOfEventUpdateNotifierProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.eventTicketsRefetcherProvider = eventTicketsRefetcherProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.galroTroWorkManagerProvider = galroTroWorkManagerProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public EventTicketsRepository get() {
    // All ten provider calls run before the module is invoked; if any provider throws, the
    // repository is not built and the later providers are not asked.
    return provideEventTicketsRepository(eventTicketsApiProvider.get(), eventTicketsDiskCacheProvider.get(), screenshotImageCacheProvider.get(), headerImageCacheProvider.get(), dayOfEventUpdateNotifierProvider.get(), crashReporterProvider.get(), eventTicketsRefetcherProvider.get(), rxSchedulerFactoryProvider.get(), galroTroWorkManagerProvider.get(), authControllerProvider.get());
  }

  /**
   * Builds a factory from providers without resolving any of them; resolution happens only on
   * get().
   */
  public static DayOfEventRepositoryModule_Companion_ProvideEventTicketsRepositoryFactory create(
      Provider<EventTicketsApi> eventTicketsApiProvider,
      Provider<EventTicketsDiskCache> eventTicketsDiskCacheProvider,
      Provider<ScreenshotImageCache> screenshotImageCacheProvider,
      Provider<HeaderImagePrefetcher> headerImageCacheProvider,
      Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<EventTicketsRefetcher> eventTicketsRefetcherProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<GalroTroWorkManager> galroTroWorkManagerProvider,
      Provider<AuthController> authControllerProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideEventTicketsRepositoryFactory(eventTicketsApiProvider, eventTicketsDiskCacheProvider, screenshotImageCacheProvider, headerImageCacheProvider, dayOfEventUpdateNotifierProvider, crashReporterProvider, eventTicketsRefetcherProvider, rxSchedulerFactoryProvider, galroTroWorkManagerProvider, authControllerProvider);
  }

  /**
   * The parameter named eventTicketsScreenshotStore receives a ScreenshotImageCache, not an
   * EventTicketsScreenshotStore, and is passed on in third position.
   */
  public static EventTicketsRepository provideEventTicketsRepository(EventTicketsApi eventTicketsApi,
      EventTicketsDiskCache eventTicketsDiskCache,
      ScreenshotImageCache eventTicketsScreenshotStore, HeaderImagePrefetcher headerImagePrefetcher,
      DayOfEventUpdateNotifier dayOfEventUpdateNotifier, CrashReporter crashReporter,
      EventTicketsRefetcher refetcher, RxSchedulerFactory2 rxSchedulerFactory,
      GalroTroWorkManager galroTroWorkManager, AuthController authController) {
    // checkNotNullFromProvides turns a null repository from the module into a
    // NullPointerException, so injection sites never see null.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideEventTicketsRepository(eventTicketsApi, eventTicketsDiskCache, eventTicketsScreenshotStore, headerImagePrefetcher, dayOfEventUpdateNotifier, crashReporter, refetcher, rxSchedulerFactory, galroTroWorkManager, authController));
  }
}
