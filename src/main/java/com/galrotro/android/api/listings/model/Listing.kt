/*
 * Models one listing as Gson reads it from the listings API, with @SerializedName giving each
 * snake_case key. Every constructor parameter, here and in each nested class, has a default, so
 * Kotlin adds a no-argument constructor and keys missing from the JSON keep those defaults.
 * @Parcelize makes the listing and its nested parts Parcelable, so the whole tree can travel in a
 * Parcel. The seatLocation field is read through SeatLocation's own deserializer, while the rest
 * is read field by field.
 */
package com.galrotro.android.api.listings.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A listing of the listings API (v2): tickets of one seller at one place of the venue, with their
 * price, deal score, the splits they sell in and their seat features.
 */
@Parcelize
data class Listing(
    val id: String = "",
    @SerializedName("map_key")
    val mapKey: MapKey? = null,
    @SerializedName("deal_quality")
    val dealQuality: DealQuality = DealQuality(),
    @SerializedName("price_type")
    val priceType: ListingsPackage? = null,
    val pricing: Pricing = Pricing(),
    val splits: List<Long> = emptyList(),
    val quantity: Long = 0,
    @SerializedName("group_key")
    val groupKey: String = "",
    @SerializedName("group_rank")
    val groupRank: Long = 0,
    @SerializedName("is_eticket")
    val isEticket: Boolean = false,
    val market: Market = Market(),
    @SerializedName("eligible_for_promo")
    val eligibleForPromo: Boolean = false,
    @SerializedName("ada_info")
    val adaInfo: AdaInfo? = null,
    @SerializedName("obstructed_view")
    val obstructedView: ObstructedView? = null,
    val collections: List<PillData.Collection> = emptyList(),
    @SerializedName("seat_location")
    val seatLocation: SeatLocation = SeatLocation.Section(),
    @SerializedName("broker_notes")
    val brokerNotes: String? = null,
    val fees: BigDecimal? = null,
    @SerializedName("galrotro_added_notes")
    val galroTroAddedNotes: String? = null,
    @SerializedName("is_verified_primary")
    val isVerifiedPrimary: Boolean = false,
    val warnings: List<ListingWarning> = emptyList(),
    @SerializedName("seat_info")
    val seatInfo: SeatInfo? = null,
    @SerializedName("return_policy")
    val returnPolicy: ReturnPolicy? = null,
    @SerializedName("seat_views")
    val seatViews: SeatViews? = null,
) : Parcelable {

    /** The prices shown: without fees ([displayBasePrice]) and all-in ([displayAllInPrice]). */
    @Parcelize
    data class Pricing(
        @SerializedName("display_base_price")
        val displayBasePrice: BigDecimal = BigDecimal.ZERO,
        @SerializedName("display_all_in_price")
        val displayAllInPrice: BigDecimal = BigDecimal.ZERO,
        @SerializedName("display_fees")
        val displayFees: BigDecimal? = null,
        @SerializedName("base_price")
        val basePrice: BigDecimal? = null,
        @SerializedName("price_plus_fees_and_shipping")
        val pricePlusFeesAndShipping: BigDecimal? = null,
        @SerializedName("wholesale_price")
        val wholesalePrice: BigDecimal? = null,
    ) : Parcelable

    // The seller's market; its four object fields default to empty instances rather than null, so
    // callers can read market.characteristics or market.marketStatus without a null check even
    // when the API omits them.
    @Parcelize
    data class Market(
        val id: Long? = null,
        val name: String? = null,
        @SerializedName("display_name")
        val displayName: String? = null,
        @SerializedName("pretty_seller_name")
        val prettySellerName: String? = null,
        val logos: Logos = Logos(),
        @SerializedName("market_status")
        val marketStatus: Status = Status(),
        val characteristics: Characteristics = Characteristics(),
        @SerializedName("customer_service")
        val customerService: CustomerService = CustomerService(),
    ) : Parcelable {
        /**
         * What the market supports at checkout; each flag is false unless the API sends true, and
         * androidPayPublicKey stays null when absent.
         */
        @Parcelize
        data class Characteristics(
            @SerializedName("is_primary")
            val isPrimary: Boolean = false,
            @SerializedName("is_checkout_only")
            val isCheckoutOnly: Boolean = false,
            @SerializedName("is_supports_fulfillment")
            val isSupportsFulfillment: Boolean = false,
            @SerializedName("is_supports_apple_pay")
            val isSupportsApplePay: Boolean = false,
            @SerializedName("is_employee_only")
            val isEmployeeOnly: Boolean = false,
            @SerializedName("is_requires_cvv_recache")
            val isRequiresCvvRecache: Boolean = false,
            @SerializedName("is_requires_full_billing_address")
            val isRequiresFullBillingAddress: Boolean = false,
            @SerializedName("is_supports_android_pay")
            val isSupportsAndroidPay: Boolean = false,
            @SerializedName("is_supports_google_pay")
            val isSupportsGooglePay: Boolean = false,
            @SerializedName("android_pay_public_key")
            val androidPayPublicKey: String? = null,
        ) : Parcelable

        /**
         * The market's logos by target (web, android, retina and retina_sm); any the API leaves
         * out is null.
         */
        @Parcelize
        data class Logos(
            val web: String? = null,
            val android: String? = null,
            val retina: String? = null,
            @SerializedName("retina_sm")
            val retinaSm: String? = null,
        ) : Parcelable

        /**
         * isListingEnabled has no fallback value, so null means the API did not say, while
         * isCheckoutEnabled defaults to true: a market sent without market_status, or without that
         * key, counts as open for checkout.
         */
        @Parcelize
        data class Status(
            @SerializedName("is_listing_enabled")
            val isListingEnabled: Boolean? = null,
            @SerializedName("is_checkout_enabled")
            val isCheckoutEnabled: Boolean = true,
        ) : Parcelable

        /**
         * How to reach the market's customer service and its terms; every field is optional and
         * null when absent.
         */
        @Parcelize
        data class CustomerService(
            @SerializedName("checkout_explanation")
            val checkoutExplanation: String? = null,
            val phone: String? = null,
            val link: String? = null,
            val email: String? = null,
            @SerializedName("tos_link")
            val tosLink: String? = null,
        ) : Parcelable
    }

    // Accessible seating of this listing: its sub-type names and free-text details;
    // Listing.adaInfo stays null when the API sends no ada_info.
    @Parcelize
    data class AdaInfo(
        @SerializedName("ada_sub_types")
        val adaSubTypes: List<String> = emptyList(),
        @SerializedName("ada_details")
        val adaDetails: String? = null,
    ) : Parcelable

    // Listing.obstructedView is null when the API sends no obstructed_view; when present, its
    // caption may itself still be null.
    @Parcelize
    data class ObstructedView(
        val caption: String? = null,
    ) : Parcelable

    // Extra seat text under seat_info_caption; Listing.seatInfo is null when the key is absent.
    @Parcelize
    data class SeatInfo(
        @SerializedName("seat_info_caption")
        val seatInfoCaption: String? = null,
    ) : Parcelable
}
