/*
 * Exposes an SdkAuthControllerImpl as an AuthController by passing it to
 * OAuthClientModule.Companion.provideAuthController$sdk_auth_release and refusing a null result.
 * The implementation is resolved from its Provider each time get() runs.
 */
package com.galrotro.android.sdk.auth;

import com.galrotro.android.contract.AuthController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OAuthClientModule_Companion_ProvideAuthController$sdk_auth_releaseFactory implements Factory<AuthController> {
  private final Provider<SdkAuthControllerImpl> authControllerProvider;

  public OAuthClientModule_Companion_ProvideAuthController$sdk_auth_releaseFactory(
      Provider<SdkAuthControllerImpl> authControllerProvider) {
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public AuthController get() {
    // The controller is resolved here, not in the constructor, so creating this factory does not
    // build a controller.
    return provideAuthController$sdk_auth_release(authControllerProvider.get());
  }

  public static OAuthClientModule_Companion_ProvideAuthController$sdk_auth_releaseFactory create(
      Provider<SdkAuthControllerImpl> authControllerProvider) {
    return new OAuthClientModule_Companion_ProvideAuthController$sdk_auth_releaseFactory(authControllerProvider);
  }

  // Takes Object and casts it to SdkAuthControllerImpl. Any other argument type throws
  // ClassCastException rather than failing at compile time.
  public static AuthController provideAuthController$sdk_auth_release(
      Object authController) {
    // A null from the companion method causes NullPointerException here.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.provideAuthController$sdk_auth_release((SdkAuthControllerImpl) authController));
  }
}
