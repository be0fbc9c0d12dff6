package com.galrotro.android.dayofevent.ticketsale

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.mytickets.MyTicketsComponent
import com.galrotro.android.dayofevent.ticketsale.listonseatgeek.analytics.ListOnGalroTroAnalytics
import com.galrotro.android.dayofevent.ticketsale.listonseatgeek.dagger.ListOnGalroTroInjector
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.scheduler.SgSchedulers
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.android.sdk.sale.MarketplaceController
import com.galrotro.android.sdk.ui.feature.SdkFeatureHostFragment
import com.galrotro.android.sdk.sale.SdkSalesModule
import com.galrotro.android.sdk.sale.`SdkSalesModule_ProvideMarketplaceController$sdk_sales_releaseFactory`
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The sale screen's object graph, written by hand like the SDK's: what lives as long as the SDK
 * (the marketplace controller of [SdkSalesModule], which tells the My tickets graph's update
 * notifier of each change; the request binder that outlives a recreated screen; the payment
 * methods; what the list-on-GalroTro offer's view model is made with, registered for its look-up)
 * and, for each fragment, its navigation in the fragment's activity and container (the
 * payout screens through the SDK's feature host).
 */
class TicketSaleComponent private constructor(private val sdk: SdkComponent) {
    private val logger: Logger = sdk.logger()
    private val crashReporter: CrashReporter = sdk.crashReporter()
    private val rxSchedulerFactory: RxSchedulerFactory = SgSchedulers
    /**
     * One binder for the whole component, shared by every fragment it injects, so requests outlive
     * a recreated screen.
     */
    private val rxBinder = RxBinder(rxSchedulerFactory.io(), rxSchedulerFactory.main(), RxBinder.BinderTracker.NOOP)
    /**
     * One payment methods store, shared by all the fragments.
     */
    private val paymentMethodsStore = RxPaymentMethodsStore(sdk.sdkApi())
    /**
     * DoubleCheck builds the controller on the first get() and gives that same instance
     * afterwards. Its update notifier comes from the My tickets graph of the same SDK component.
     */
    val marketplaceController: Provider<MarketplaceController> = DoubleCheck.provider<Provider<MarketplaceController>, MarketplaceController>(
        `SdkSalesModule_ProvideMarketplaceController$sdk_sales_releaseFactory`.create(
            SdkSalesModule(sdk.saleAnalytics, sdk.messagingRouter, sdk.marketplaceNotifier),
            InstanceFactory.create(logger),
            InstanceFactory.create(sdk.marketplaceNotifier),
            InstanceFactory.create(sdk.messagingRouter),
            Provider { sdk.networkStatusService() },
            InstanceFactory.create(rxSchedulerFactory),
            Provider { sdk.sdkApi() },
            Provider { MyTicketsComponent.of(sdk).updateNotifier },
        )
    )

    /**
     * Runs once per component, registering under the injector interface's class name.
     */
    init {
        GalroTroDaggerUtils.registerViewComponent(ListOnGalroTroInjector::class.java.name, object : ListOnGalroTroInjector {
            // A getter, so the controller is built only when the view model first reads it.
            override val marketplaceController: MarketplaceController get() = this@TicketSaleComponent.marketplaceController.get()
            // A val, so one analytics instance serves every look-up of this registration.
            override val listOnGalroTroAnalytics = ListOnGalroTroAnalytics()
        })
    }

    /**
     * Each injection gets fresh analytics, navigators and image loader. The binder, payment store
     * and controller are shared.
     */
    fun newFragmentComponent(): TicketSaleFragment.Injector = object : TicketSaleFragment.Injector {
        override fun inject(fragment: TicketSaleFragment) {
            fragment.logger = logger
            fragment.crashReporter = crashReporter
            fragment.rxSchedulerFactory = rxSchedulerFactory
            fragment.analytics = TicketSaleAnalytics(logger)
            fragment.rxBinder = rxBinder
            fragment.marketplaceController = marketplaceController.get()
            // requireActivity throws unless the fragment is attached. fragment.id is the container
            // the navigation uses.
            fragment.navigator = DayOfEventNavigator(fragment.requireActivity(), MyTicketsComponent.sdkRouter(sdk), fragment.id)
            fragment.payoutUpdateNavigator = SdkFeatureHostFragment.SdkFeatureNavigator(fragment.requireActivity(), fragment.id)
            fragment.rxPaymentMethodsStore = paymentMethodsStore
            fragment.imageLoader = SgImageLoader()
        }
    }

    companion object {
        private var component: Pair<SdkComponent, TicketSaleComponent>? = null

        /** The sale screen's graph over the SDK's component, made once for each SDK graph. */
        @Synchronized
        fun of(sdk: SdkComponent): TicketSaleComponent = component?.takeIf { it.first === sdk }?.second
            ?: TicketSaleComponent(sdk).also { component = sdk to it }
    }
}

/** What the host of the sale fragment offers the fragment to make its component from. */
interface TicketSaleFragmentComponentProvider {
    fun newTicketSaleFragmentComponent(): TicketSaleFragment.Injector
}
