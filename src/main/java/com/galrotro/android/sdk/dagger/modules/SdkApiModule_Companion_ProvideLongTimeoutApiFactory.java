/*
 * Builds an SdkApi through SdkApiModule.Companion.provideLongTimeoutApi from eight dependencies
 * held as providers. The constructor and create only store the providers. Each get resolves all
 * eight in declaration order and forwards them to the static provideLongTimeoutApi, which rejects
 * a null result. Its inputs match the SdkApi factory alongside it; only the module method invoked
 * differs.
 */
package com.galrotro.android.sdk.dagger.modules;

import android.content.Context;

import com.galrotro.android.contract.AccessTokenProvider;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.sdk.network.SdkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class SdkApiModule_Companion_ProvideLongTimeoutApiFactory implements Factory<SdkApi> {
  private final Provider<Context> contextProvider;

  /**
   * A bare Provider<String>; passing a provider for some other String value here would still
   * compile, so keep the argument order used by create and the constructor.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<UUID> sessionIdProvider;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  private final Provider<Scheduler> apiSchedulerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<List<Interceptor>> interceptorsProvider;

  public SdkApiModule_Companion_ProvideLongTimeoutApiFactory(Provider<Context> contextProvider,
      Provider<String> clientIdProvider, Provider<UUID> sessionIdProvider,
      Provider<HttpUrl> baseUrlProvider, Provider<AccessTokenProvider> accessTokenProvider,
      Provider<Scheduler> apiSchedulerProvider, Provider<Logger> loggerProvider,
      Provider<List<Interceptor>> interceptorsProvider) {
    this.contextProvider = contextProvider;
    this.clientIdProvider = clientIdProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.accessTokenProvider = accessTokenProvider;
    this.apiSchedulerProvider = apiSchedulerProvider;
    this.loggerProvider = loggerProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public SdkApi get() {
    // Each call resolves every provider and calls the module method again, so whether callers
    // share one SdkApi depends on the providers and on any scoping applied around this factory.
    return provideLongTimeoutApi(contextProvider.get(), clientIdProvider.get(), sessionIdProvider.get(), baseUrlProvider.get(), accessTokenProvider.get(), apiSchedulerProvider.get(), loggerProvider.get(), interceptorsProvider.get());
  }

  public static SdkApiModule_Companion_ProvideLongTimeoutApiFactory create(
      Provider<Context> contextProvider, Provider<String> clientIdProvider,
      Provider<UUID> sessionIdProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<AccessTokenProvider> accessTokenProvider, Provider<Scheduler> apiSchedulerProvider,
      Provider<Logger> loggerProvider, Provider<List<Interceptor>> interceptorsProvider) {
    return new SdkApiModule_Companion_ProvideLongTimeoutApiFactory(contextProvider, clientIdProvider, sessionIdProvider, baseUrlProvider, accessTokenProvider, apiSchedulerProvider, loggerProvider, interceptorsProvider);
  }

  /**
   * Static path for callers with concrete values; the module method's result goes through
   * checkNotNullFromProvides, which throws NullPointerException if it is null.
   */
  public static SdkApi provideLongTimeoutApi(Context context, String clientId, UUID sessionId,
      HttpUrl baseUrl, AccessTokenProvider accessTokenProvider, Scheduler apiScheduler,
      Logger logger, List<Interceptor> interceptors) {
    return Preconditions.checkNotNullFromProvides(SdkApiModule.Companion.provideLongTimeoutApi(context, clientId, sessionId, baseUrl, accessTokenProvider, apiScheduler, logger, interceptors));
  }
}
