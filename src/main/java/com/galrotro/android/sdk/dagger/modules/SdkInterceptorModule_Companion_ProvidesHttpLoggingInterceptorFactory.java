/*
 * Builds an OkHttp logging interceptor for Dagger from a Logger. get() pulls a Logger from the
 * injected provider and passes it to the static method, which calls the module companion and
 * rejects a null result.
 */
package com.galrotro.android.sdk.dagger.modules;

import com.galrotro.android.contract.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class SdkInterceptorModule_Companion_ProvidesHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final Provider<Logger> loggerProvider;

  public SdkInterceptorModule_Companion_ProvidesHttpLoggingInterceptorFactory(
      Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // A Logger is fetched on each get(), so whether loggers are shared depends on how the provider
    // is scoped.
    return providesHttpLoggingInterceptor(loggerProvider.get());
  }

  public static SdkInterceptorModule_Companion_ProvidesHttpLoggingInterceptorFactory create(
      Provider<Logger> loggerProvider) {
    return new SdkInterceptorModule_Companion_ProvidesHttpLoggingInterceptorFactory(loggerProvider);
  }

  public static HttpLoggingInterceptor providesHttpLoggingInterceptor(Logger logger) {
    return Preconditions.checkNotNullFromProvides(SdkInterceptorModule.Companion.providesHttpLoggingInterceptor(logger));
  }
}
