/*
 * Supplies an AppInitializer to the dependency graph by delegating to
 * SdkApplicationModule.provideAppInitializer. The get method first pulls one epoxy initializer and
 * one compose initializer from their providers, then hands both, with the module, to the static
 * provideAppInitializer, which also rejects a null result.
 */
package com.galrotro.android.sdk.anvil.application;

import com.galrotro.android.compose.feature.initializer.SgComposeAppInitializer;
import com.galrotro.android.contract.initializable.AppInitializer;
import com.galrotro.android.epoxy.GalroTroEpoxyInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkApplicationModule_ProvideAppInitializerFactory implements Factory<AppInitializer> {
  private final SdkApplicationModule module;

  private final Provider<GalroTroEpoxyInitializer> galroTroEpoxyInitializerProvider;

  private final Provider<SgComposeAppInitializer> sgComposeAppInitializerProvider;

  public SdkApplicationModule_ProvideAppInitializerFactory(SdkApplicationModule module,
      Provider<GalroTroEpoxyInitializer> galroTroEpoxyInitializerProvider,
      Provider<SgComposeAppInitializer> sgComposeAppInitializerProvider) {
    this.module = module;
    this.galroTroEpoxyInitializerProvider = galroTroEpoxyInitializerProvider;
    this.sgComposeAppInitializerProvider = sgComposeAppInitializerProvider;
  }

  @Override
  public AppInitializer get() {
    // Both providers are read on every call, in this order. Nothing is cached in this class, so
    // each get repeats the module call.
    return provideAppInitializer(module, galroTroEpoxyInitializerProvider.get(), sgComposeAppInitializerProvider.get());
  }

  /**
   * Builds the factory from the module and the two providers without resolving either provider
   * yet.
   */
  public static SdkApplicationModule_ProvideAppInitializerFactory create(SdkApplicationModule module,
      Provider<GalroTroEpoxyInitializer> galroTroEpoxyInitializerProvider,
      Provider<SgComposeAppInitializer> sgComposeAppInitializerProvider) {
    return new SdkApplicationModule_ProvideAppInitializerFactory(module, galroTroEpoxyInitializerProvider, sgComposeAppInitializerProvider);
  }

  public static AppInitializer provideAppInitializer(SdkApplicationModule module,
      GalroTroEpoxyInitializer galroTroEpoxyInitializer, SgComposeAppInitializer sgComposeAppInitializer) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches consumers.
    return Preconditions.checkNotNullFromProvides(module.provideAppInitializer(galroTroEpoxyInitializer, sgComposeAppInitializer));
  }
}
