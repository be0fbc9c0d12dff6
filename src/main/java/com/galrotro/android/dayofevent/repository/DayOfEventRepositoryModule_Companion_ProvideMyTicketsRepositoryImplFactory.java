/*
 * Supplies a MyTicketsRepositoryImpl from eight collaborators: a DayOfEventRepositoryFileManager,
 * Gson, a MyTicketsBuzzfeedController, a CrashReporter, a PrefetchManager, a
 * DayOfEventUpdateNotifier, a GalroTroWorkManager and an AuthController. The providers are kept
 * from construction and only read inside get(). get() passes the resolved values to
 * DayOfEventRepositoryModule.Companion and null-checks the result. Nothing is cached here, so each
 * get() yields whatever the module returns for a freshly resolved set of inputs.
 */
package com.galrotro.android.dayofevent.repository;

import com.google.gson.Gson;
import com.galrotro.android.contract.AuthController;
import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedController;
import com.galrotro.android.dayofevent.repository.mytickets.MyTicketsRepositoryImpl;
import com.galrotro.android.dayofevent.repository.prefetch.PrefetchManager;
import com.galrotro.android.work.GalroTroWorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideMyTicketsRepositoryImplFactory implements Factory<MyTicketsRepositoryImpl> {
  private final Provider<DayOfEventRepositoryFileManager> fileManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<MyTicketsBuzzfeedController> buzzfeedControllerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * The prefetch manager is resolved anew on each get(), like every other input.
   */
  private final Provider<PrefetchManager> prefetchManagerProvider;

  private final Provider<DayOfEventUpdateNotifier> updateNotifierProvider;

  private final Provider<GalroTroWorkManager> galroTroWorkManagerProvider;

  private final Provider<AuthController> authControllerProvider;

  /**
   * Only records the providers; resolution is deferred to get(), so constructing this factory does
   * not touch the file manager, prefetch manager or work manager.
   */
  public DayOfEventRepositoryModule_Companion_ProvideMyTicketsRepositoryImplFactory(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider, Provider<Gson> gsonProvider,
      Provider<MyTicketsBuzzfeedController> buzzfeedControllerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PrefetchManager> prefetchManagerProvider,
      Provider<DayOfEventUpdateNotifier> updateNotifierProvider,
      Provider<GalroTroWorkManager> galroTroWorkManagerProvider,
      Provider<AuthController> authControllerProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.gsonProvider = gsonProvider;
    this.buzzfeedControllerProvider = buzzfeedControllerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.prefetchManagerProvider = prefetchManagerProvider;
    this.updateNotifierProvider = updateNotifierProvider;
    this.galroTroWorkManagerProvider = galroTroWorkManagerProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public MyTicketsRepositoryImpl get() {
    // Resolves all eight providers in the order of the module method's parameters, file manager
    // first and auth controller last. An exception from any provider stops the call before the
    // repository is built.
    return provideMyTicketsRepositoryImpl(fileManagerProvider.get(), gsonProvider.get(), buzzfeedControllerProvider.get(), crashReporterProvider.get(), prefetchManagerProvider.get(), updateNotifierProvider.get(), galroTroWorkManagerProvider.get(), authControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eight providers in the same order.
   */
  public static DayOfEventRepositoryModule_Companion_ProvideMyTicketsRepositoryImplFactory create(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider, Provider<Gson> gsonProvider,
      Provider<MyTicketsBuzzfeedController> buzzfeedControllerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PrefetchManager> prefetchManagerProvider,
      Provider<DayOfEventUpdateNotifier> updateNotifierProvider,
      Provider<GalroTroWorkManager> galroTroWorkManagerProvider,
      Provider<AuthController> authControllerProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideMyTicketsRepositoryImplFactory(fileManagerProvider, gsonProvider, buzzfeedControllerProvider, crashReporterProvider, prefetchManagerProvider, updateNotifierProvider, galroTroWorkManagerProvider, authControllerProvider);
  }

  /**
   * Lets callers that already hold the eight dependencies obtain the repository without providers;
   * a null from the module becomes a NullPointerException.
   */
  public static MyTicketsRepositoryImpl provideMyTicketsRepositoryImpl(
      DayOfEventRepositoryFileManager fileManager, Gson gson,
      MyTicketsBuzzfeedController buzzfeedController, CrashReporter crashReporter,
      PrefetchManager prefetchManager, DayOfEventUpdateNotifier updateNotifier,
      GalroTroWorkManager galroTroWorkManager, AuthController authController) {
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideMyTicketsRepositoryImpl(fileManager, gson, buzzfeedController, crashReporter, prefetchManager, updateNotifier, galroTroWorkManager, authController));
  }
}
