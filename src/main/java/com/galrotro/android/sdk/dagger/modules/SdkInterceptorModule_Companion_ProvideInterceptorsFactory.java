/*
 * Assembles a List<Interceptor> from four parts: an AccessTokenInterceptor, the
 * ClientIdAndAppVersionInterceptor, an HttpLoggingInterceptor and a
 * GalroTroApiTwoPrefixNetworkInterceptor. get obtains each part from its provider in that order
 * and passes them to SdkInterceptorModule.Companion.provideInterceptors, which decides what the
 * list contains and in what order. A null list is rejected, but the list's elements are not
 * checked here.
 */
package com.galrotro.android.sdk.dagger.modules;

import com.galrotro.android.auth.AccessTokenInterceptor;
import com.galrotro.android.common.ClientIdAndAppVersionInterceptor;
import com.galrotro.android.contract.GalroTroApiTwoPrefixNetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class SdkInterceptorModule_Companion_ProvideInterceptorsFactory implements Factory<List<Interceptor>> {
  /**
   * The four provider fields have distinct types, so a mismatch among them fails to compile,
   * unlike the same-typed String providers in the other factories.
   */
  private final Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<ClientIdAndAppVersionInterceptor> clientIdAndAppVersionInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<GalroTroApiTwoPrefixNetworkInterceptor> galroTroApiTwoPrefixNetworkInterceptorProvider;

  public SdkInterceptorModule_Companion_ProvideInterceptorsFactory(
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<ClientIdAndAppVersionInterceptor> clientIdAndAppVersionInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<GalroTroApiTwoPrefixNetworkInterceptor> galroTroApiTwoPrefixNetworkInterceptorProvider) {
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.clientIdAndAppVersionInterceptorProvider = clientIdAndAppVersionInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.galroTroApiTwoPrefixNetworkInterceptorProvider = galroTroApiTwoPrefixNetworkInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // All four providers are called on each get, whatever the module then puts in the list, so any
    // cost or side effect of building them is paid every time.
    return provideInterceptors(accessTokenInterceptorProvider.get(), clientIdAndAppVersionInterceptorProvider.get(), loggingInterceptorProvider.get(), galroTroApiTwoPrefixNetworkInterceptorProvider.get());
  }

  public static SdkInterceptorModule_Companion_ProvideInterceptorsFactory create(
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<ClientIdAndAppVersionInterceptor> clientIdAndAppVersionInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<GalroTroApiTwoPrefixNetworkInterceptor> galroTroApiTwoPrefixNetworkInterceptorProvider) {
    return new SdkInterceptorModule_Companion_ProvideInterceptorsFactory(accessTokenInterceptorProvider, clientIdAndAppVersionInterceptorProvider, loggingInterceptorProvider, galroTroApiTwoPrefixNetworkInterceptorProvider);
  }

  /**
   * Static path for callers that hold concrete interceptors; a null list from the module throws
   * NullPointerException, while an empty list passes through.
   */
  public static List<Interceptor> provideInterceptors(AccessTokenInterceptor accessTokenInterceptor,
      ClientIdAndAppVersionInterceptor clientIdAndAppVersionInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      GalroTroApiTwoPrefixNetworkInterceptor galroTroApiTwoPrefixNetworkInterceptor) {
    return Preconditions.checkNotNullFromProvides(SdkInterceptorModule.Companion.provideInterceptors(accessTokenInterceptor, clientIdAndAppVersionInterceptor, loggingInterceptor, galroTroApiTwoPrefixNetworkInterceptor));
  }
}
