package com.galrotro.android.sdk.sale.utilities

import com.galrotro.android.messaging.message.MarketplaceMessageRouter
import com.galrotro.android.sdk.sale.MarketplaceNotifier
import com.galrotro.android.sdk.sale.SaleAnalytics

/** Used when the host passes no sale analytics: records nothing. */
object NopSaleAnalytics : SaleAnalytics

/** The SDK has no message center: marketplace messages go nowhere. */
object NopMessagingRouter : MarketplaceMessageRouter

/** The SDK's host is told nothing about listing changes. */
object NopMarketplaceNotifier : MarketplaceNotifier
