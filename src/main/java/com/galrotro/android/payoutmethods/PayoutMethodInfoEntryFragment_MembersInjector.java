/*
 * Sets four fields on a PayoutMethodInfoEntryFragment after it has been created. The logger goes
 * through BaseGalroTroFragment_MembersInjector, which writes the base-class field. The auth
 * controller, scheduler factory and analytics fields are assigned here by public static setters.
 * Providers are stored when the injector is constructed and are only queried inside injectMembers.
 */
package com.galrotro.android.payoutmethods;

import com.galrotro.android.contract.AuthController;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory;
import com.galrotro.android.ui.BaseGalroTroFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayoutMethodInfoEntryFragment_MembersInjector implements MembersInjector<PayoutMethodInfoEntryFragment> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<RxSchedulerFactory> rxSchedProvider;

  private final Provider<PayoutMethodUiAnalytics> analyticsProvider;

  public PayoutMethodInfoEntryFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<AuthController> authControllerProvider,
      Provider<RxSchedulerFactory> rxSchedProvider,
      Provider<PayoutMethodUiAnalytics> analyticsProvider) {
    this.loggerProvider = loggerProvider;
    this.authControllerProvider = authControllerProvider;
    this.rxSchedProvider = rxSchedProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PayoutMethodInfoEntryFragment> create(
      Provider<Logger> loggerProvider, Provider<AuthController> authControllerProvider,
      Provider<RxSchedulerFactory> rxSchedProvider,
      Provider<PayoutMethodUiAnalytics> analyticsProvider) {
    return new PayoutMethodInfoEntryFragment_MembersInjector(loggerProvider, authControllerProvider, rxSchedProvider, analyticsProvider);
  }

  /**
   * The order is logger, auth controller, scheduler factory, analytics, with one get per provider
   * per call. If a provider throws, every field after it stays as it was.
   */
  @Override
  public void injectMembers(PayoutMethodInfoEntryFragment instance) {
    BaseGalroTroFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectRxSched(instance, rxSchedProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Plain field write with no null check; a null argument leaves the field null.
   */
  public static void injectAuthController(PayoutMethodInfoEntryFragment instance,
      AuthController authController) {
    instance.authController = authController;
  }

  /**
   * Same pattern for the scheduler factory field named rxSched.
   */
  public static void injectRxSched(PayoutMethodInfoEntryFragment instance,
      RxSchedulerFactory rxSched) {
    instance.rxSched = rxSched;
  }

  public static void injectAnalytics(PayoutMethodInfoEntryFragment instance,
      PayoutMethodUiAnalytics analytics) {
    instance.analytics = analytics;
  }
}
