/*
 * Supplies a MembershipCardsRepository assembled from seven collaborators: the membership cards
 * API service, its disk cache, an RxSchedulerFactory2, a DayOfEventUpdateNotifier, a
 * CrashReporter, a GalroTroWorkManager and an AuthController. Each collaborator comes from its own
 * Provider stored at construction. get() resolves all seven, forwards them to
 * DayOfEventRepositoryModule.Companion and null-checks the result.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.contract.AuthController;
import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.dayofevent.repository.membershipcards.MembershipCardsApiService;
import com.galrotro.android.dayofevent.repository.membershipcards.MembershipCardsDiskCache;
import com.galrotro.android.dayofevent.repository.membershipcards.MembershipCardsRepository;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;
import com.galrotro.android.work.GalroTroWorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideMembershipCardsRepositoryFactory implements Factory<MembershipCardsRepository> {
  private final Provider<MembershipCardsApiService> apiServiceProvider;

  /**
   * Resolved lazily like every other provider here, so the disk cache is not requested just by
   * building this factory.
   */
  private final Provider<MembershipCardsDiskCache> diskCacheProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  private final Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<GalroTroWorkManager> workManagerProvider;

  private final Provider<AuthController> authControllerProvider;

  /**
   * Only stores the seven providers. No dependency is requested until get() is called, which lets
   * the graph build this factory before its inputs exist.
   */
  public DayOfEventRepositoryModule_Companion_ProvideMembershipCardsRepositoryFactory(
      Provider<MembershipCardsApiService> apiServiceProvider,
      Provider<MembershipCardsDiskCache> diskCacheProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<GalroTroWorkManager> workManagerProvider,
      Provider<AuthController> authControllerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.diskCacheProvider = diskCacheProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.dayOfEventUpdateNotifierProvider = dayOfEventUpdateNotifierProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.workManagerProvider = workManagerProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public MembershipCardsRepository get() {
    // Resolves the providers in declaration order, from the API service through to the auth
    // controller, on every call. If any provider throws, later ones are not resolved and the
    // module is not called.
    return provideMembershipCardsRepository(apiServiceProvider.get(), diskCacheProvider.get(), rxSchedulerFactoryProvider.get(), dayOfEventUpdateNotifierProvider.get(), crashReporterProvider.get(), workManagerProvider.get(), authControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, for code that builds the graph without
   * calling new directly.
   */
  public static DayOfEventRepositoryModule_Companion_ProvideMembershipCardsRepositoryFactory create(
      Provider<MembershipCardsApiService> apiServiceProvider,
      Provider<MembershipCardsDiskCache> diskCacheProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<GalroTroWorkManager> workManagerProvider,
      Provider<AuthController> authControllerProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideMembershipCardsRepositoryFactory(apiServiceProvider, diskCacheProvider, rxSchedulerFactoryProvider, dayOfEventUpdateNotifierProvider, crashReporterProvider, workManagerProvider, authControllerProvider);
  }

  /**
   * Usable without providers: callers that already hold the seven objects can obtain the
   * repository directly, still with the null check applied.
   */
  public static MembershipCardsRepository provideMembershipCardsRepository(
      MembershipCardsApiService apiService, MembershipCardsDiskCache diskCache,
      RxSchedulerFactory2 rxSchedulerFactory,
      DayOfEventUpdateNotifier dayOfEventUpdateNotifier, CrashReporter crashReporter,
      GalroTroWorkManager workManager, AuthController authController) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideMembershipCardsRepository(apiService, diskCache, rxSchedulerFactory, dayOfEventUpdateNotifier, crashReporter, workManager, authController));
  }
}
