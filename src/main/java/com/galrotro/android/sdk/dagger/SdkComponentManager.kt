package com.galrotro.android.sdk.dagger

import android.content.Context
import android.net.Uri
import com.galrotro.android.contract.Logger
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.messaging.message.MarketplaceMessageRouter
import com.galrotro.android.payment.PaymentMethodsAnalytics
import com.galrotro.android.sdk.dagger.modules.BaseSdkModule
import com.galrotro.android.sdk.sale.MarketplaceNotifier
import com.galrotro.android.sdk.sale.SaleAnalytics
import com.galrotro.android.sdk.ui.component.SdkUiComponent
import com.galrotro.android.payoutmethods.PayoutMethodsComponent
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsAddEditFragment.SdkPaymentMethodsAddEditFragmentComponentProvider
import okhttp3.HttpUrl

/**
 * Holds the SDK's graph: [init] (from the builder) makes a new [sdkComponent] and the UI-level
 * [sdkUiComponent] over it, which the SDK's screens are made from.
 */
object SdkComponentManager {

    /**
     * The version handed to the graph's base module on every init.
     */
    const val SDK_VERSION = "2024.07.301428"

    /**
     * Read before the first init, this throws UninitializedPropertyAccessException. Each init
     * replaces it with a new graph.
     */
    lateinit var sdkComponent: SdkComponent
        private set

    /**
     * Always built over the sdkComponent of the same init.
     */
    lateinit var sdkUiComponent: SdkUiComponent
        private set

    fun init(
        context: Context,
        logger: Logger,
        clientId: String,
        redirectUri: Uri?,
        additionalOAuthScopes: List<String>,
        baseUrl: HttpUrl,
        paymentMethodsAnalytics: PaymentMethodsAnalytics,
        saleAnalytics: SaleAnalytics,
        messagingRouter: MarketplaceMessageRouter,
        marketplaceNotifier: MarketplaceNotifier,
        transitionsEnabled: Boolean,
        crmLabel: String?,
    ) {
        // The graph's instance name is the CRM label: set only when CRM id creation is enabled.
        val baseSdkModule = BaseSdkModule(context, clientId, SDK_VERSION, redirectUri, additionalOAuthScopes, baseUrl, crmLabel)
        sdkComponent = SdkComponent(
            baseSdkModule, logger, paymentMethodsAnalytics, saleAnalytics, messagingRouter, marketplaceNotifier, transitionsEnabled,
        )
        // Must come after sdkComponent is assigned, since the UI graph is made from it.
        sdkUiComponent = SdkUiComponent(sdkComponent)
        // The card form finds its component by its provider's name.
        GalroTroDaggerUtils.registerViewComponent(SdkPaymentMethodsAddEditFragmentComponentProvider::class.java.name, sdkUiComponent)
        // Registered only once sdkUiComponent is set, so both providers are bound to this init's
        // UI graph.
        GalroTroDaggerUtils.registerViewComponent(PayoutMethodsComponent.ComponentProvider::class.java.name, sdkUiComponent)
    }
}
