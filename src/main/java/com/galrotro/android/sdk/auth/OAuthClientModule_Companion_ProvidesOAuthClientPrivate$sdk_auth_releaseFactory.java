/*
 * Exposes an OAuthClientImpl as OAuthClientPrivate via
 * OAuthClientModule.Companion.providesOAuthClientPrivate$sdk_auth_release, refusing a null result.
 * It draws from the same kind of OAuthClientImpl Provider as the OAuthClient factory. Callers of
 * the two types get the same object only if that Provider returns one shared instance.
 */
package com.galrotro.android.sdk.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OAuthClientModule_Companion_ProvidesOAuthClientPrivate$sdk_auth_releaseFactory implements Factory<OAuthClientPrivate> {
  private final Provider<OAuthClientImpl> oAuthClientProvider;

  public OAuthClientModule_Companion_ProvidesOAuthClientPrivate$sdk_auth_releaseFactory(
      Provider<OAuthClientImpl> oAuthClientProvider) {
    this.oAuthClientProvider = oAuthClientProvider;
  }

  @Override
  public OAuthClientPrivate get() {
    // The client is resolved at call time, so building this factory does not construct a client.
    return providesOAuthClientPrivate$sdk_auth_release(oAuthClientProvider.get());
  }

  public static OAuthClientModule_Companion_ProvidesOAuthClientPrivate$sdk_auth_releaseFactory create(
      Provider<OAuthClientImpl> oAuthClientProvider) {
    return new OAuthClientModule_Companion_ProvidesOAuthClientPrivate$sdk_auth_releaseFactory(oAuthClientProvider);
  }

  // The parameter is already OAuthClientImpl, so no cast is performed.
  public static OAuthClientPrivate providesOAuthClientPrivate$sdk_auth_release(
      OAuthClientImpl oAuthClient) {
    // checkNotNullFromProvides throws NullPointerException if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.providesOAuthClientPrivate$sdk_auth_release(oAuthClient));
  }
}
