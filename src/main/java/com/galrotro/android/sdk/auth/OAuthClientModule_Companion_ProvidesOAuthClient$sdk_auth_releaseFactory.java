/*
 * Exposes an OAuthClientImpl as the OAuthClient type through
 * OAuthClientModule.Companion.providesOAuthClient$sdk_auth_release and rejects a null result. The
 * client is resolved from its Provider per get(). OAuthClientImpl_Factory builds a new instance on
 * every get(), so whether callers share a client depends on the Provider passed in.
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
public final class OAuthClientModule_Companion_ProvidesOAuthClient$sdk_auth_releaseFactory implements Factory<OAuthClient> {
  private final Provider<OAuthClientImpl> oAuthClientProvider;

  public OAuthClientModule_Companion_ProvidesOAuthClient$sdk_auth_releaseFactory(
      Provider<OAuthClientImpl> oAuthClientProvider) {
    this.oAuthClientProvider = oAuthClientProvider;
  }

  @Override
  public OAuthClient get() {
    return providesOAuthClient$sdk_auth_release(oAuthClientProvider.get());
  }

  public static OAuthClientModule_Companion_ProvidesOAuthClient$sdk_auth_releaseFactory create(
      Provider<OAuthClientImpl> oAuthClientProvider) {
    return new OAuthClientModule_Companion_ProvidesOAuthClient$sdk_auth_releaseFactory(oAuthClientProvider);
  }

  // Takes OAuthClientImpl directly, so no cast can fail here.
  public static OAuthClient providesOAuthClient$sdk_auth_release(OAuthClientImpl oAuthClient) {
    // A null return from the companion method raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.providesOAuthClient$sdk_auth_release(oAuthClient));
  }
}
