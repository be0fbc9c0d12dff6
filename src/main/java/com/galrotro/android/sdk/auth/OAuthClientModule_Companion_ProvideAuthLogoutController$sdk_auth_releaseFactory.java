/*
 * Exposes an SdkAuthControllerImpl as an AuthLogoutController through
 * OAuthClientModule.Companion.provideAuthLogoutController$sdk_auth_release, throwing if that
 * method yields null. Every get() resolves the controller again from the stored Provider, so
 * whether logout shares state with other controller views depends on how that Provider is scoped.
 */
package com.galrotro.android.sdk.auth;

import com.galrotro.android.contract.AuthLogoutController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OAuthClientModule_Companion_ProvideAuthLogoutController$sdk_auth_releaseFactory implements Factory<AuthLogoutController> {
  // This is the same implementation type the sibling factories adapt to AuthController and
  // AccessTokenProvider.
  private final Provider<SdkAuthControllerImpl> authControllerProvider;

  public OAuthClientModule_Companion_ProvideAuthLogoutController$sdk_auth_releaseFactory(
      Provider<SdkAuthControllerImpl> authControllerProvider) {
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public AuthLogoutController get() {
    return provideAuthLogoutController$sdk_auth_release(authControllerProvider.get());
  }

  public static OAuthClientModule_Companion_ProvideAuthLogoutController$sdk_auth_releaseFactory create(
      Provider<SdkAuthControllerImpl> authControllerProvider) {
    return new OAuthClientModule_Companion_ProvideAuthLogoutController$sdk_auth_releaseFactory(authControllerProvider);
  }

  // The Object parameter is cast to SdkAuthControllerImpl. A mismatched argument fails with
  // ClassCastException at runtime.
  public static AuthLogoutController provideAuthLogoutController$sdk_auth_release(
      Object authController) {
    // A null return from the companion method raises NullPointerException instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.provideAuthLogoutController$sdk_auth_release((SdkAuthControllerImpl) authController));
  }
}
