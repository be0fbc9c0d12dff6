/*
 * Supplies the API-two-prefix network interceptor to Dagger by passing on the module companion's
 * provider method, with no inputs of its own.
 */
package com.galrotro.android.sdk.dagger.modules;

import com.galrotro.android.contract.GalroTroApiTwoPrefixNetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkInterceptorModule_Companion_ProvidesApiTwoPrefixInterceptorFactory implements Factory<GalroTroApiTwoPrefixNetworkInterceptor> {
  @Override
  public GalroTroApiTwoPrefixNetworkInterceptor get() {
    return providesApiTwoPrefixInterceptor();
  }

  public static SdkInterceptorModule_Companion_ProvidesApiTwoPrefixInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalroTroApiTwoPrefixNetworkInterceptor providesApiTwoPrefixInterceptor() {
    return Preconditions.checkNotNullFromProvides(SdkInterceptorModule.Companion.providesApiTwoPrefixInterceptor());
  }

  /**
   * Lazy holder: the single stateless factory is built the first time create() runs, and every
   * create() call returns that same object.
   */
  private static final class InstanceHolder {
    private static final SdkInterceptorModule_Companion_ProvidesApiTwoPrefixInterceptorFactory INSTANCE = new SdkInterceptorModule_Companion_ProvidesApiTwoPrefixInterceptorFactory();
  }
}
