/*
 * Exposes an SdkAuthControllerImpl as an AccessTokenProvider by passing it to
 * OAuthClientModule.Companion.provideAccessTokenProvider$sdk_auth_release. A null result is
 * rejected. The controller is fetched from its Provider on every get(), so any sharing of one
 * controller is decided by that Provider.
 */
package com.galrotro.android.sdk.auth;

import com.galrotro.android.contract.AccessTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OAuthClientModule_Companion_ProvideAccessTokenProvider$sdk_auth_releaseFactory implements Factory<AccessTokenProvider> {
  private final Provider<SdkAuthControllerImpl> authControllerProvider;

  public OAuthClientModule_Companion_ProvideAccessTokenProvider$sdk_auth_releaseFactory(
      Provider<SdkAuthControllerImpl> authControllerProvider) {
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public AccessTokenProvider get() {
    return provideAccessTokenProvider$sdk_auth_release(authControllerProvider.get());
  }

  public static OAuthClientModule_Companion_ProvideAccessTokenProvider$sdk_auth_releaseFactory create(
      Provider<SdkAuthControllerImpl> authControllerProvider) {
    return new OAuthClientModule_Companion_ProvideAccessTokenProvider$sdk_auth_releaseFactory(authControllerProvider);
  }

  // The parameter is typed Object and cast back to SdkAuthControllerImpl below. Passing any other
  // type compiles but fails with ClassCastException at the cast.
  public static AccessTokenProvider provideAccessTokenProvider$sdk_auth_release(
      Object authController) {
    // checkNotNullFromProvides turns a null from the companion method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.provideAccessTokenProvider$sdk_auth_release((SdkAuthControllerImpl) authController));
  }
}
