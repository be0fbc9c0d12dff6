package com.galrotro.api.model.markets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A market (seller) of listings: its names, logos, status, characteristics and customer service.
 */
@Parcelize
data class LegacyMarket(
    val logos: MarketLogos? = null,
    val marketStatus: MarketStatus? = null,
    val displayName: String? = null,
    val name: String? = null,
    val id: Long? = null,
    val characteristics: MarketCharacteristics? = null,
    val customerService: MarketCustomerService? = null,
    val prettySellerName: String? = null,
) : Parcelable

/**
 * Logo urls for each target; any of them may be absent.
 */
@Parcelize
data class MarketLogos(
    val web: String? = null,
    val android: String? = null,
    val retina: String? = null,
    val retinaSm: String? = null,
) : Parcelable

/**
 * Both switches default to on, so a status that omits one does not block listing or checkout.
 */
@Parcelize
data class MarketStatus(
    val isListingEnabled: Boolean = true,
    val isCheckoutEnabled: Boolean = true,
) : Parcelable

/**
 * Every characteristic defaults to off, and the public key to null, when the API leaves it out.
 */
@Parcelize
data class MarketCharacteristics(
    val isCheckoutOnly: Boolean = false,
    val isSupportsFulfillment: Boolean = false,
    val isSupportsApplePay: Boolean = false,
    val isEmployeeOnly: Boolean = false,
    val isRequiresCvvRecache: Boolean = false,
    val isRequiresFullBillingAddress: Boolean = false,
    val isSupportsAndroidPay: Boolean = false,
    val isSupportsGooglePay: Boolean = false,
    val androidPayPublicKey: String? = null,
    val isPrimary: Boolean = false,
) : Parcelable

/**
 * Every contact is optional and may be null.
 */
@Parcelize
data class MarketCustomerService(
    val checkoutExplanation: String? = null,
    val phone: String? = null,
    val link: String? = null,
    val email: String? = null,
    val tosLink: String? = null,
) : Parcelable
