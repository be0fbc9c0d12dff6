package com.galrotro.android.sdk.api

import android.app.Application
import android.content.Context
import android.net.Uri
import com.galrotro.android.common.AndroidLogger
import com.galrotro.android.contract.Logger
import com.galrotro.android.payment.PaymentMethodsAnalytics
import com.galrotro.android.payment.utilities.NopPaymentMethodsAnalytics
import com.galrotro.android.sdk.GalroTro
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.android.sdk.sale.SaleAnalytics
import com.galrotro.android.sdk.sale.utilities.NopMarketplaceNotifier
import com.galrotro.android.sdk.sale.utilities.NopMessagingRouter
import com.galrotro.android.sdk.sale.utilities.NopSaleAnalytics
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Fluent configuration for the SDK, and build() initialises the global SdkComponentManager.
 */
open class GalroTroBuilder(private val context: Context) {

    private var logger: Logger? = null
    private var paymentMethodsAnalytics: PaymentMethodsAnalytics? = null
    private var saleAnalytics: SaleAnalytics? = null
    private var clientId: String? = null
    private var instanceName: String? = null
    private var redirectUri: Uri? = null
    private var baseUrl: HttpUrl? = null
    private var additionalScopes: Array<out String>? = null
    /**
     * Transitions stay on unless disableTransitions is called.
     */
    private var transitionsEnabled = true
    /**
     * CRM ID creation stays off unless enableCrmIdCreation is called.
     */
    private var createCrmIdEnabled = false

    /**
     * The logger used by the SDK.
     *
     * @param logger Logger to use for SDK messages.
     */
    fun setLogger(logger: Logger): GalroTroBuilder {
        this.logger = logger
        return this
    }

    /**
     * Allows customization of PaymentMethod Analytics
     */
    fun setPaymentMethodsAnalytics(paymentMethodsAnalytics: PaymentMethodsAnalytics): GalroTroBuilder {
        this.paymentMethodsAnalytics = paymentMethodsAnalytics
        return this
    }

    /**
     * Allows customization of Sale Analytics
     */
    fun setSalesAnalytics(saleAnalytics: SaleAnalytics): GalroTroBuilder {
        this.saleAnalytics = saleAnalytics
        return this
    }

    /**
     * The clientId used by your app with GalroTro (used as part of the OAuth authentication steps).
     *
     * @param clientId AuthInfo Client ID (used for API access).
     */
    fun setClientId(clientId: String): GalroTroBuilder {
        this.clientId = clientId
        return this
    }

    /**
     * The URI for which GalroTro will redirect to upon successful authentication.
     *
     * @param redirectUri The Redirect URI as defined during developer registration.
     */
    fun setRedirectUri(redirectUri: Uri): GalroTroBuilder {
        this.redirectUri = redirectUri
        return this
    }

    /**
     * The custom name given to your partner app which will be used as part of the OAuth authentication
     * steps.
     *
     * @param instanceName Custom name for your partner app.
     */
    fun setInstanceName(instanceName: String): GalroTroBuilder {
        this.instanceName = instanceName
        return this
    }

    /**
     * The Base URL for the GalroTro API.
     *
     * @param baseUrl GalroTro API base URL
     */
    fun setBaseUrl(baseUrl: HttpUrl): GalroTroBuilder {
        this.baseUrl = baseUrl
        return this
    }

    /**
     * Array of additional AuthInfo scopes to request. Scopes will be appended to the default OAUTH scopes.
     *
     * @param additionalScopes list of scopes to request
     */
    fun additionalScopes(additionalScopes: Array<String>):  GalroTroBuilder {
        this.additionalScopes = additionalScopes
        return this
    }

    /**
     * Turns off animations and transitions.
     */
    fun disableTransitions(): GalroTroBuilder {
        transitionsEnabled = false
        return this
    }

    /**
     * Enables creation of a CRM ID
     */
    fun enableCrmIdCreation(): GalroTroBuilder {
        createCrmIdEnabled = true
        return this
    }

    /**
     * Prepares the GalroTro SDK for use within your application. This method will initialize
     * the internal dependency injection SdkComponent with your custom dependencies.
     *
     * @return instance of GalroTro.
     */
    fun build(): GalroTro {
        // Sanity check that the instance name was passed
        if (instanceName == null) {
            // The instance name is checked before anything else, since it is formatted into every
            // scope and may become the CRM label.
            throw NoInstanceNameProvidedException()
        }

        // Additional scopes are appended after the default OAuth scopes, and each is later
        // formatted with the instance name.
        val mergedScopes = OAuthClient.DEFAULT_OAUTH_SCOPES
            .plus(additionalScopes ?: emptyArray())

        // Ensure we have a valid logger
        if (logger == null) {
            // The default logger is used when none was set, and the builder keeps it for later
            // calls.
            logger = AndroidLogger(false)
        }

        // Each call to build re-runs init, and a missing client ID throws here, so any init side
        // effects come after the instance name check.
        SdkComponentManager.init(
            context = context,
            logger = logger!!,
            clientId = clientId ?: throw NoClientIdProvidedException(),
            redirectUri = redirectUri,
            additionalOAuthScopes = mergedScopes.map { String.format(it, instanceName) }.toList(),
            baseUrl = baseUrl ?: "https://api.galrotro.com/2/".toHttpUrl(),
            paymentMethodsAnalytics = paymentMethodsAnalytics ?: NopPaymentMethodsAnalytics,
            saleAnalytics = saleAnalytics ?: NopSaleAnalytics,
            messagingRouter = NopMessagingRouter,
            marketplaceNotifier = NopMarketplaceNotifier,
            transitionsEnabled = transitionsEnabled,
            crmLabel = if (createCrmIdEnabled) instanceName else null
        )

        // Init AppInitializer
        val appInitializable = SdkComponentManager.sdkComponent.appInitializer()
        // The initializers need the Application, so the context is cast through
        // applicationContext; a non-Application there would throw ClassCastException.
        appInitializable.initialize(context.applicationContext as Application)

        // Create an instance of GalroTro from the SdkComponent and return it.
        return SdkComponentManager.sdkComponent.galroTro()
    }
}
