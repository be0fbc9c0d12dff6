/*
 * Produces a ClientIdAndAppVersionInterceptor from an SDK version string, a client id and a
 * session UUID. get resolves the three providers in that order and hands the values, through the
 * static helper, to SdkInterceptorModule.Companion.provideClientIdAndVersionInterceptor, which
 * must not return null.
 */
package com.galrotro.android.sdk.dagger.modules;

import com.galrotro.android.common.ClientIdAndAppVersionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;

import javax.inject.Provider;

public final class SdkInterceptorModule_Companion_ProvideClientIdAndVersionInterceptorFactory implements Factory<ClientIdAndAppVersionInterceptor> {
  /**
   * sdkVersionProvider and clientIdProvider are both Provider<String>; swapping them in create or
   * the constructor compiles without complaint, so keep the SDK version first and the client id
   * second.
   */
  private final Provider<String> sdkVersionProvider;

  private final Provider<String> clientIdProvider;

  private final Provider<UUID> sessionIdProvider;

  public SdkInterceptorModule_Companion_ProvideClientIdAndVersionInterceptorFactory(
      Provider<String> sdkVersionProvider, Provider<String> clientIdProvider,
      Provider<UUID> sessionIdProvider) {
    this.sdkVersionProvider = sdkVersionProvider;
    this.clientIdProvider = clientIdProvider;
    this.sessionIdProvider = sessionIdProvider;
  }

  @Override
  public ClientIdAndAppVersionInterceptor get() {
    return provideClientIdAndVersionInterceptor(sdkVersionProvider.get(), clientIdProvider.get(), sessionIdProvider.get());
  }

  public static SdkInterceptorModule_Companion_ProvideClientIdAndVersionInterceptorFactory create(
      Provider<String> sdkVersionProvider, Provider<String> clientIdProvider,
      Provider<UUID> sessionIdProvider) {
    return new SdkInterceptorModule_Companion_ProvideClientIdAndVersionInterceptorFactory(sdkVersionProvider, clientIdProvider, sessionIdProvider);
  }

  /**
   * Static path for direct construction; throws NullPointerException if the module returns null.
   */
  public static ClientIdAndAppVersionInterceptor provideClientIdAndVersionInterceptor(
      String sdkVersion, String clientId, UUID sessionId) {
    return Preconditions.checkNotNullFromProvides(SdkInterceptorModule.Companion.provideClientIdAndVersionInterceptor(sdkVersion, clientId, sessionId));
  }
}
