/*
 * Builds the standard SdkApi via SdkApiModule.Companion.provideSdkApi from a context, client id,
 * session UUID, base URL, access token source, RxJava scheduler, logger and interceptor list. The
 * factory stores the eight providers unchanged. get resolves them left to right and passes the
 * values to the static provideSdkApi, which rejects a null from the module. Its inputs match the
 * long-timeout factory's exactly; only the module method differs.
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

public final class SdkApiModule_Companion_ProvideSdkApiFactory implements Factory<SdkApi> {
  private final Provider<Context> contextProvider;

  private final Provider<String> clientIdProvider;

  private final Provider<UUID> sessionIdProvider;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  private final Provider<Scheduler> apiSchedulerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<List<Interceptor>> interceptorsProvider;

  /**
   * The constructor only stores references and calls none of the eight providers, so a failing
   * dependency surfaces on the first get rather than when the factory is wired.
   */
  public SdkApiModule_Companion_ProvideSdkApiFactory(Provider<Context> contextProvider,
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
    // A fresh provideSdkApi call is made on every get, after the eight provider calls; if any
    // provider throws, the later providers are not consulted and no SdkApi is built.
    return provideSdkApi(contextProvider.get(), clientIdProvider.get(), sessionIdProvider.get(), baseUrlProvider.get(), accessTokenProvider.get(), apiSchedulerProvider.get(), loggerProvider.get(), interceptorsProvider.get());
  }

  public static SdkApiModule_Companion_ProvideSdkApiFactory create(Provider<Context> contextProvider,
      Provider<String> clientIdProvider, Provider<UUID> sessionIdProvider,
      Provider<HttpUrl> baseUrlProvider, Provider<AccessTokenProvider> accessTokenProvider,
      Provider<Scheduler> apiSchedulerProvider, Provider<Logger> loggerProvider,
      Provider<List<Interceptor>> interceptorsProvider) {
    return new SdkApiModule_Companion_ProvideSdkApiFactory(contextProvider, clientIdProvider, sessionIdProvider, baseUrlProvider, accessTokenProvider, apiSchedulerProvider, loggerProvider, interceptorsProvider);
  }

  /**
   * Usable without providers; a null returned by the module method becomes a NullPointerException
   * here.
   */
  public static SdkApi provideSdkApi(Context context, String clientId, UUID sessionId,
      HttpUrl baseUrl, AccessTokenProvider accessTokenProvider, Scheduler apiScheduler,
      Logger logger, List<Interceptor> interceptors) {
    return Preconditions.checkNotNullFromProvides(SdkApiModule.Companion.provideSdkApi(context, clientId, sessionId, baseUrl, accessTokenProvider, apiScheduler, logger, interceptors));
  }
}
