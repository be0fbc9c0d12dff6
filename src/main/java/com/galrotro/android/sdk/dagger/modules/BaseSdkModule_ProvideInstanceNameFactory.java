/*
 * Supplies the instance name String from BaseSdkModule: get forwards to the static
 * provideInstanceName, which calls the module's provideInstanceName on every request.
 */
package com.galrotro.android.sdk.dagger.modules;

import dagger.internal.Factory;

public final class BaseSdkModule_ProvideInstanceNameFactory implements Factory<String> {
  private final BaseSdkModule module;

  public BaseSdkModule_ProvideInstanceNameFactory(BaseSdkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstanceName(module);
  }

  public static BaseSdkModule_ProvideInstanceNameFactory create(BaseSdkModule module) {
    return new BaseSdkModule_ProvideInstanceNameFactory(module);
  }

  /**
   * No null check wraps this result, unlike the other module-backed providers here, so a null name
   * reaches the consumer.
   */
  public static String provideInstanceName(BaseSdkModule instance) {
    return instance.provideInstanceName();
  }
}
