/*
 * Builds OAuthClientImpl instances for Dagger by passing nine dependencies straight to its
 * constructor: a flow delegate, an auth controller, a scheduler factory, the SDK API, a logger, a
 * client id, a redirect Uri, an instance name and a list of scopes. Every dependency is held as a
 * Provider and resolved on each get(), so each call constructs a new OAuthClientImpl and the
 * factory keeps no instance. newInstance lets a caller that already holds the values build the
 * client without going through Providers.
 */
package com.galrotro.android.sdk.auth;

import android.net.Uri;

import com.galrotro.android.contract.Logger;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;
import com.galrotro.android.sdk.network.SdkApi;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OAuthClientImpl_Factory implements Factory<OAuthClientImpl> {
  private final Provider<OAuthFlowDelegate> authFlowDelegateProvider;

  private final Provider<SdkAuthController> authControllerProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  private final Provider<SdkApi> sdkApiProvider;

  private final Provider<Logger> loggerProvider;

  // The client id, redirect Uri, instance name and scopes are also read through Providers each
  // time get() runs, not when this factory is created. A provider whose value changes therefore
  // affects only clients built afterwards.
  private final Provider<String> clientIdProvider;

  private final Provider<Uri> redirectUriProvider;

  private final Provider<String> instanceNameProvider;

  // The scopes list is passed through as given, not copied or inspected. An empty list reaches the
  // OAuthClientImpl constructor unchanged.
  private final Provider<List<String>> scopesProvider;

  public OAuthClientImpl_Factory(Provider<OAuthFlowDelegate> authFlowDelegateProvider,
      Provider<SdkAuthController> authControllerProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider, Provider<SdkApi> sdkApiProvider,
      Provider<Logger> loggerProvider, Provider<String> clientIdProvider,
      Provider<Uri> redirectUriProvider, Provider<String> instanceNameProvider,
      Provider<List<String>> scopesProvider) {
    this.authFlowDelegateProvider = authFlowDelegateProvider;
    this.authControllerProvider = authControllerProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.sdkApiProvider = sdkApiProvider;
    this.loggerProvider = loggerProvider;
    this.clientIdProvider = clientIdProvider;
    this.redirectUriProvider = redirectUriProvider;
    this.instanceNameProvider = instanceNameProvider;
    this.scopesProvider = scopesProvider;
  }

  @Override
  public OAuthClientImpl get() {
    // Providers are resolved left to right in constructor-parameter order. Unlike the
    // module-method factories, no result is checked for null here.
    return newInstance(authFlowDelegateProvider.get(), authControllerProvider.get(), rxSchedulerFactoryProvider.get(), sdkApiProvider.get(), loggerProvider.get(), clientIdProvider.get(), redirectUriProvider.get(), instanceNameProvider.get(), scopesProvider.get());
  }

  // create only stores the Providers; nothing is resolved until get() is called.
  public static OAuthClientImpl_Factory create(
      Provider<OAuthFlowDelegate> authFlowDelegateProvider,
      Provider<SdkAuthController> authControllerProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider, Provider<SdkApi> sdkApiProvider,
      Provider<Logger> loggerProvider, Provider<String> clientIdProvider,
      Provider<Uri> redirectUriProvider, Provider<String> instanceNameProvider,
      Provider<List<String>> scopesProvider) {
    return new OAuthClientImpl_Factory(authFlowDelegateProvider, authControllerProvider, rxSchedulerFactoryProvider, sdkApiProvider, loggerProvider, clientIdProvider, redirectUriProvider, instanceNameProvider, scopesProvider);
  }

  public static OAuthClientImpl newInstance(OAuthFlowDelegate authFlowDelegate,
      SdkAuthController authController, RxSchedulerFactory2 rxSchedulerFactory, SdkApi sdkApi,
      Logger logger, String clientId, Uri redirectUri, String instanceName, List<String> scopes) {
    // Arguments must follow the constructor's declared order. clientId and instanceName are both
    // String, so swapping them would still compile but would hand the client the wrong values.
    return new OAuthClientImpl(authFlowDelegate, authController, rxSchedulerFactory, sdkApi, logger, clientId, redirectUri, instanceName, scopes);
  }
}
