/*
 * Dagger module for selling. The analytics, message router and notifier passed to the constructor
 * are handed out as they are. The sale client and marketplace controller are built from other
 * bindings in the graph. Inside the component, the controller's notifier and router parameters are
 * filled from this module's own providers, so they are the same instances given to the
 * constructor.
 */
package com.galrotro.android.sdk.sale

import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.galrotro.android.messaging.message.MarketplaceMessageRouter
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the sale client, analytics, messaging and marketplace dependencies used for selling listings.
 */
@Module
class SdkSalesModule(
    private val saleAnalytics: SaleAnalytics,
    private val messageRouter: MarketplaceMessageRouter,
    private val marketplaceNotifier: MarketplaceNotifier
) {

    /**
     * One SaleClientImpl for the component's lifetime, built on the shared CoreGalroTroApi.
     */
    @Provides
    @Singleton
    internal fun provideSaleClient(coreGalroTroApi: CoreGalroTroApi): SaleClient {
        return SaleClientImpl(coreGalroTroApi)
    }

    /**
     * Returns the constructor-supplied instance, so every injection point gets that same object.
     */
    @Provides
    @Singleton
    internal fun provideSaleAnalytics(): SaleAnalytics {
        return saleAnalytics
    }

    @Provides
    @Singleton
    @JvmName("provideMarketingMessagingRouter\$sdk_sales_release")
    internal fun provideMarketingMessagingRouter(): MarketplaceMessageRouter {
        return messageRouter
    }

    @Provides
    @Singleton
    internal fun provideMarketplaceNotifier(): MarketplaceNotifier {
        return marketplaceNotifier
    }

    @Provides
    @Singleton
    @JvmName("provideMarketplaceController\$sdk_sales_release")
    internal fun provideMarketplaceController(
        logger: Logger,
        marketplaceNotifier: MarketplaceNotifier,
        messagingRouter: MarketplaceMessageRouter,
        networkStatus: NetworkStatusService,
        rxSchedulerFactory: RxSchedulerFactory,
        coreGalroTroApi: CoreGalroTroApi,
        ticketUpdateNotifier: DayOfEventUpdateNotifier
    ): MarketplaceController {
        // Arguments are passed positionally in the constructor's order, so reordering parameters
        // on either side must be done together.
        return MarketplaceControllerImpl(
            logger,
            marketplaceNotifier,
            messagingRouter,
            networkStatus,
            rxSchedulerFactory,
            coreGalroTroApi,
            ticketUpdateNotifier
        )
    }
}
