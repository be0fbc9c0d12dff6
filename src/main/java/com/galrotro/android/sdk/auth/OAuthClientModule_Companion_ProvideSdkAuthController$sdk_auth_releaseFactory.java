/*
 * Narrows an SdkAuthControllerImpl to the SdkAuthController type by calling
 * OAuthClientModule.Companion.provideSdkAuthController$sdk_auth_release. A null result is
 * rejected. The implementation is read from its Provider on each get() call, and no instance is
 * kept here.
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
public final class OAuthClientModule_Companion_ProvideSdkAuthController$sdk_auth_releaseFactory implements Factory<SdkAuthController> {
  private final Provider<SdkAuthControllerImpl> sdkAuthControllerProvider;

  public OAuthClientModule_Companion_ProvideSdkAuthController$sdk_auth_releaseFactory(
      Provider<SdkAuthControllerImpl> sdkAuthControllerProvider) {
    this.sdkAuthControllerProvider = sdkAuthControllerProvider;
  }

  @Override
  public SdkAuthController get() {
    // Resolution happens per call, so two get() calls return the same object only if the Provider
    // returns the same object.
    return provideSdkAuthController$sdk_auth_release(sdkAuthControllerProvider.get());
  }

  public static OAuthClientModule_Companion_ProvideSdkAuthController$sdk_auth_releaseFactory create(
      Provider<SdkAuthControllerImpl> sdkAuthControllerProvider) {
    return new OAuthClientModule_Companion_ProvideSdkAuthController$sdk_auth_releaseFactory(sdkAuthControllerProvider);
  }

  // The argument arrives as Object and is cast to SdkAuthControllerImpl. Any other type throws
  // ClassCastException.
  public static SdkAuthController provideSdkAuthController$sdk_auth_release(
      Object sdkAuthController) {
    // NullPointerException is thrown if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.provideSdkAuthController$sdk_auth_release((SdkAuthControllerImpl) sdkAuthController));
  }
}
