/*
 * Dagger factory that builds a Navigator from an SdkLegacyBridgingContainer and a
 * NavigatorFactory. It stores providers rather than values, so nothing is resolved at
 * construction. Each get() pulls both dependencies at that moment, container first, and passes
 * them to SdkUiNavigablesModule.INSTANCE.provideNavigator, and a null Navigator throws
 * NullPointerException.
 */
package com.galrotro.android.sdk.ui.component.dagger;

import com.galrotro.android.sdk.dagger.SdkLegacyBridgingContainer;
import com.galrotro.contract.navigation.Navigator;
import com.galrotro.contract.navigation.NavigatorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkUiNavigablesModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final Provider<SdkLegacyBridgingContainer> bridgingContainerProvider;

  private final Provider<NavigatorFactory> navigatorFactoryProvider;

  public SdkUiNavigablesModule_ProvideNavigatorFactory(
      Provider<SdkLegacyBridgingContainer> bridgingContainerProvider,
      Provider<NavigatorFactory> navigatorFactoryProvider) {
    this.bridgingContainerProvider = bridgingContainerProvider;
    this.navigatorFactoryProvider = navigatorFactoryProvider;
  }

  @Override
  public Navigator get() {
    // Whether these two calls return new or shared objects depends on how the providers are
    // scoped, not on this class.
    return provideNavigator(bridgingContainerProvider.get(), navigatorFactoryProvider.get());
  }

  public static SdkUiNavigablesModule_ProvideNavigatorFactory create(
      Provider<SdkLegacyBridgingContainer> bridgingContainerProvider,
      Provider<NavigatorFactory> navigatorFactoryProvider) {
    return new SdkUiNavigablesModule_ProvideNavigatorFactory(bridgingContainerProvider, navigatorFactoryProvider);
  }

  public static Navigator provideNavigator(SdkLegacyBridgingContainer bridgingContainer,
      NavigatorFactory navigatorFactory) {
    return Preconditions.checkNotNullFromProvides(SdkUiNavigablesModule.INSTANCE.provideNavigator(bridgingContainer, navigatorFactory));
  }
}
