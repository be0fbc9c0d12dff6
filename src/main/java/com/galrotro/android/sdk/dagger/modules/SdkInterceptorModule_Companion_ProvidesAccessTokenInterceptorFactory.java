/*
 * Wraps an AccessTokenProvider in an AccessTokenInterceptor via
 * SdkInterceptorModule.Companion.providesAccessTokenInterceptor, resolving the token source once
 * per get.
 */
package com.galrotro.android.sdk.dagger.modules;

import com.galrotro.android.auth.AccessTokenInterceptor;
import com.galrotro.android.contract.AccessTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkInterceptorModule_Companion_ProvidesAccessTokenInterceptorFactory implements Factory<AccessTokenInterceptor> {
  /**
   * Although it is named accessTokenProvider, this is a javax Provider of an AccessTokenProvider;
   * calling get on it yields the token source, not a token.
   */
  private final Provider<AccessTokenProvider> accessTokenProvider;

  public SdkInterceptorModule_Companion_ProvidesAccessTokenInterceptorFactory(
      Provider<AccessTokenProvider> accessTokenProvider) {
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public AccessTokenInterceptor get() {
    return providesAccessTokenInterceptor(accessTokenProvider.get());
  }

  public static SdkInterceptorModule_Companion_ProvidesAccessTokenInterceptorFactory create(
      Provider<AccessTokenProvider> accessTokenProvider) {
    return new SdkInterceptorModule_Companion_ProvidesAccessTokenInterceptorFactory(accessTokenProvider);
  }

  /**
   * Rejects a null interceptor from the module with NullPointerException, so injection sites never
   * see null.
   */
  public static AccessTokenInterceptor providesAccessTokenInterceptor(
      AccessTokenProvider accessTokenProvider) {
    return Preconditions.checkNotNullFromProvides(SdkInterceptorModule.Companion.providesAccessTokenInterceptor(accessTokenProvider));
  }
}
