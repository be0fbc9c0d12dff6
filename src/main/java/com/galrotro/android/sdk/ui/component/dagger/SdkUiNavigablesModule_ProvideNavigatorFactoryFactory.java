/*
 * Dagger factory for NavigatorFactory, the type that SdkUiNavigablesModule_ProvideNavigatorFactory
 * takes as input. It needs no inputs, so create() returns one lazily held shared instance, and
 * each get() calls SdkUiNavigablesModule.INSTANCE.provideNavigatorFactory, throwing if that
 * returns null.
 */
package com.galrotro.android.sdk.ui.component.dagger;

import com.galrotro.contract.navigation.NavigatorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkUiNavigablesModule_ProvideNavigatorFactoryFactory implements Factory<NavigatorFactory> {
  @Override
  public NavigatorFactory get() {
    return provideNavigatorFactory();
  }

  public static SdkUiNavigablesModule_ProvideNavigatorFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigatorFactory provideNavigatorFactory() {
    return Preconditions.checkNotNullFromProvides(SdkUiNavigablesModule.INSTANCE.provideNavigatorFactory());
  }

  private static final class InstanceHolder {
    private static final SdkUiNavigablesModule_ProvideNavigatorFactoryFactory INSTANCE = new SdkUiNavigablesModule_ProvideNavigatorFactoryFactory();
  }
}
