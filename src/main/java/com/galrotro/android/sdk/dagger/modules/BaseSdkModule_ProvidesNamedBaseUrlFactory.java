/*
 * Supplies the named base HttpUrl. On every get it takes the base URL from baseUrlProvider and
 * passes it through BaseSdkModule.providesNamedBaseUrl, so the module method decides the final
 * URL.
 */
package com.galrotro.android.sdk.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class BaseSdkModule_ProvidesNamedBaseUrlFactory implements Factory<HttpUrl> {
  private final BaseSdkModule module;

  private final Provider<HttpUrl> baseUrlProvider;

  public BaseSdkModule_ProvidesNamedBaseUrlFactory(BaseSdkModule module,
      Provider<HttpUrl> baseUrlProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public HttpUrl get() {
    return providesNamedBaseUrl(module, baseUrlProvider.get());
  }

  public static BaseSdkModule_ProvidesNamedBaseUrlFactory create(BaseSdkModule module,
      Provider<HttpUrl> baseUrlProvider) {
    return new BaseSdkModule_ProvidesNamedBaseUrlFactory(module, baseUrlProvider);
  }

  public static HttpUrl providesNamedBaseUrl(BaseSdkModule instance, HttpUrl baseUrl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers of the named URL never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesNamedBaseUrl(baseUrl));
  }
}
