/*
 * Sets the logger and analytics fields on a PayoutMethodBankEntryFragment after it has been
 * created. The logger goes through BaseGalroTroFragment_MembersInjector's setter, so that field is
 * written by the base-class injector, while analytics is written here directly.
 */
package com.galrotro.android.payoutmethods;

import com.galrotro.android.contract.Logger;
import com.galrotro.android.ui.BaseGalroTroFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayoutMethodBankEntryFragment_MembersInjector implements MembersInjector<PayoutMethodBankEntryFragment> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PayoutMethodUiAnalytics> analyticsProvider;

  public PayoutMethodBankEntryFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<PayoutMethodUiAnalytics> analyticsProvider) {
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PayoutMethodBankEntryFragment> create(
      Provider<Logger> loggerProvider, Provider<PayoutMethodUiAnalytics> analyticsProvider) {
    return new PayoutMethodBankEntryFragment_MembersInjector(loggerProvider, analyticsProvider);
  }

  /**
   * The logger is set first, then analytics. Each provider is asked once per call, so injecting
   * the same fragment again queries both providers again.
   */
  @Override
  public void injectMembers(PayoutMethodBankEntryFragment instance) {
    BaseGalroTroFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(PayoutMethodBankEntryFragment instance,
      PayoutMethodUiAnalytics analytics) {
    instance.analytics = analytics;
  }
}
