/*
 * Dagger factory for AuthenticatedRedirectorFragment.AuthenticatedRedirectAnalytics, backed by the
 * SdkDummyAnalyticsModule instance given at construction. get() delegates to the static
 * provideAuthenticatedRedirectAnalytics, which can also be called directly with any module
 * instance.
 */
package com.galrotro.android.sdk.ui.component.dagger;

import com.galrotro.android.authorized_redirector.AuthenticatedRedirectorFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkDummyAnalyticsModule_ProvideAuthenticatedRedirectAnalyticsFactory implements Factory<AuthenticatedRedirectorFragment.AuthenticatedRedirectAnalytics> {
  private final SdkDummyAnalyticsModule module;

  public SdkDummyAnalyticsModule_ProvideAuthenticatedRedirectAnalyticsFactory(
      SdkDummyAnalyticsModule module) {
    this.module = module;
  }

  @Override
  public AuthenticatedRedirectorFragment.AuthenticatedRedirectAnalytics get() {
    return provideAuthenticatedRedirectAnalytics(module);
  }

  public static SdkDummyAnalyticsModule_ProvideAuthenticatedRedirectAnalyticsFactory create(
      SdkDummyAnalyticsModule module) {
    return new SdkDummyAnalyticsModule_ProvideAuthenticatedRedirectAnalyticsFactory(module);
  }

  public static AuthenticatedRedirectorFragment.AuthenticatedRedirectAnalytics provideAuthenticatedRedirectAnalytics(
      SdkDummyAnalyticsModule instance) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws
    // NullPointerException if it is null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticatedRedirectAnalytics());
  }
}
