/*
 * Builds the ChromeCustomTabsClient for modern accounts login from the SDK's ColorTheme. get()
 * reads the theme from its provider at that moment and passes it to the module's companion method,
 * then returns the client once it is confirmed non-null. No client is stored, so every get()
 * creates one through the module.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.di;

import com.dranotix.authenticationsdk.TMAuthentication;
import com.dranotix.authenticationsdk.internal.customtabs.ChromeCustomTabsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesChromeCustomTabsClient$AuthenticationSDK_productionReleaseFactory implements Factory<ChromeCustomTabsClient> {
  /**
   * This provider is read on each get(), so a client built later reflects whatever theme the
   * provider supplies at that time.
   */
  private final Provider<TMAuthentication.ColorTheme> colorThemeProvider;

  public ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesChromeCustomTabsClient$AuthenticationSDK_productionReleaseFactory(
      Provider<TMAuthentication.ColorTheme> colorThemeProvider) {
    this.colorThemeProvider = colorThemeProvider;
  }

  @Override
  public ChromeCustomTabsClient get() {
    return providesChromeCustomTabsClient$AuthenticationSDK_productionRelease(colorThemeProvider.get());
  }

  public static ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesChromeCustomTabsClient$AuthenticationSDK_productionReleaseFactory create(
      Provider<TMAuthentication.ColorTheme> colorThemeProvider) {
    return new ModernAccountsLoginComponent_ModernAccountsModule_Companion_ProvidesChromeCustomTabsClient$AuthenticationSDK_productionReleaseFactory(colorThemeProvider);
  }

  public static ChromeCustomTabsClient providesChromeCustomTabsClient$AuthenticationSDK_productionRelease(
      TMAuthentication.ColorTheme colorTheme) {
    // A null client from the module method surfaces here as a NullPointerException and is never
    // handed on to consumers.
    return Preconditions.checkNotNullFromProvides(ModernAccountsLoginComponent.ModernAccountsModule.Companion.providesChromeCustomTabsClient$AuthenticationSDK_productionRelease(colorTheme));
  }
}
