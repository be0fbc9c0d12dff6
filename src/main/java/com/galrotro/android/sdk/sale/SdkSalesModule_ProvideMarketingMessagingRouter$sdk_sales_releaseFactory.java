/*
 * Hands Dagger the marketplace message router built by one SdkSalesModule instance. The module is
 * held from construction, and each get() asks it again, so any caching is up to the module.
 */
package com.galrotro.android.sdk.sale;

import com.galrotro.android.messaging.message.MarketplaceMessageRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkSalesModule_ProvideMarketingMessagingRouter$sdk_sales_releaseFactory implements Factory<MarketplaceMessageRouter> {
  private final SdkSalesModule module;

  public SdkSalesModule_ProvideMarketingMessagingRouter$sdk_sales_releaseFactory(
      SdkSalesModule module) {
    this.module = module;
  }

  @Override
  public MarketplaceMessageRouter get() {
    return provideMarketingMessagingRouter$sdk_sales_release(module);
  }

  public static SdkSalesModule_ProvideMarketingMessagingRouter$sdk_sales_releaseFactory create(
      SdkSalesModule module) {
    return new SdkSalesModule_ProvideMarketingMessagingRouter$sdk_sales_releaseFactory(module);
  }

  public static MarketplaceMessageRouter provideMarketingMessagingRouter$sdk_sales_release(
      SdkSalesModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null router is never
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMarketingMessagingRouter$sdk_sales_release());
  }
}
