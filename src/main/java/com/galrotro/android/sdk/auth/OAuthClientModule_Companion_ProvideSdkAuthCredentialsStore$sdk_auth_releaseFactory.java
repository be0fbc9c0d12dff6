/*
 * Exposes an SdkAuthCredentialsStoreImpl as the SdkAuthCredentialsStore type via
 * OAuthClientModule.Companion.provideSdkAuthCredentialsStore$sdk_auth_release, with a null check
 * on the result. The store implementation is fetched from its Provider every time get() runs.
 * Sharing one store across callers therefore depends entirely on that Provider.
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
public final class OAuthClientModule_Companion_ProvideSdkAuthCredentialsStore$sdk_auth_releaseFactory implements Factory<SdkAuthCredentialsStore> {
  // Holds the Provider only; the store itself is not created until get().
  private final Provider<SdkAuthCredentialsStoreImpl> sdkAuthCredentialsStoreProvider;

  public OAuthClientModule_Companion_ProvideSdkAuthCredentialsStore$sdk_auth_releaseFactory(
      Provider<SdkAuthCredentialsStoreImpl> sdkAuthCredentialsStoreProvider) {
    this.sdkAuthCredentialsStoreProvider = sdkAuthCredentialsStoreProvider;
  }

  @Override
  public SdkAuthCredentialsStore get() {
    return provideSdkAuthCredentialsStore$sdk_auth_release(sdkAuthCredentialsStoreProvider.get());
  }

  public static OAuthClientModule_Companion_ProvideSdkAuthCredentialsStore$sdk_auth_releaseFactory create(
      Provider<SdkAuthCredentialsStoreImpl> sdkAuthCredentialsStoreProvider) {
    return new OAuthClientModule_Companion_ProvideSdkAuthCredentialsStore$sdk_auth_releaseFactory(sdkAuthCredentialsStoreProvider);
  }

  // The parameter is declared as Object and cast to SdkAuthCredentialsStoreImpl. An argument of
  // another type compiles but fails with ClassCastException.
  public static SdkAuthCredentialsStore provideSdkAuthCredentialsStore$sdk_auth_release(
      Object sdkAuthCredentialsStore) {
    // A null from the companion method is turned into NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(OAuthClientModule.Companion.provideSdkAuthCredentialsStore$sdk_auth_release((SdkAuthCredentialsStoreImpl) sdkAuthCredentialsStore));
  }
}
