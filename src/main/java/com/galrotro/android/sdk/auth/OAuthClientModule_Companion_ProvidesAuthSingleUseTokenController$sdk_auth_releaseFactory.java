/*
 * Produces an AuthSingleUseTokenController from an OAuthClientImpl by passing the client to
 * OAuthClientModule.Companion.providesAuthSingleUseTokenController$sdk_auth_release. A null result
 * is rejected. Because OAuthClientImpl_Factory creates a new client on each resolution, this
 * factory returns a controller over a fresh client unless the supplied Provider reuses one.
 */
package com.galrotro.android.sdk.auth;

import com.galrotro.android.authorized_redirector.controller.AuthSingleUseTokenController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OAuthClientModule_Companion_ProvidesAuthSingleUseTokenController$sdk_auth_releaseFactory implements Factory<AuthSingleUseTokenController> {
  // The client comes through a Provider and is resolved only when get() runs.
  private final Provider<OAuthClientImpl> oAuthClientProvider;

  public OAuthClientModule_Companion_ProvidesAuthSingleUseTokenController$sdk_auth_releaseFactory(
      Provider<OAuthClientImpl> oAuthClientProvider) {
    this.oAuthClientProvider = oAuthClientProvider;
  }

  @Override
  public AuthSingleUseTokenController get() {
    return providesAuthSingleUseTokenController$sdk_auth_release(oAuthClientProvider.get());
  }

  public static OAuthClientModule_Companion_ProvidesAuthSingleUseTokenController$sdk_auth_releaseFactory create(
      Provider<OAuthClientImpl> oAuthClientProvider) {
    return new OAuthClientModule_Companion_ProvidesAuthSingleUseTokenController$sdk_auth_releaseFactory(oAuthClientProvider);
  }

  // Unlike the controller-based factories, this parameter is typed OAuthClientImpl directly, so no
  // cast is involved.
  public static AuthSingleUseTokenController providesAuthSingleUseTokenController$sdk_auth_release(
      OAuthClientImpl oAuthClient) {
    // NullPointerException follows if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.providesAuthSingleUseTokenController$sdk_auth_release(oAuthClient));
  }
}
