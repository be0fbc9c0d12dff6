package com.galrotro.api.model.sales

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * What the marketplace tells the seller before a listing is made or repriced, for one ticket
 * group, quantity and price: the quantities and splits on offer, the recommended price, the line
 * items of the payout and the payout methods that can be paid into.
 */
@Parcelize
data class PrelistInfo(
    @SerializedName("min_quantity") val minQuantity: Int? = null,
    @SerializedName("max_quantity") val maxQuantity: Int = 1,
    @SerializedName("default_quantity") val defaultQuantity: Int? = null,
    @SerializedName("seat_selection") val seatSelection: SeatSelection? = null,
    @SerializedName("split_options") val splitOptions: List<SplitOption>? = null,
    @SerializedName("price_recommendation") val priceRecommendation: PriceRecommendation? = null,
    @SerializedName("price_advisory") val priceAdvisory: String? = null,
    @SerializedName("pricing_mode") val pricingMode: PricingMode = PricingMode.PER_TICKET,
    @SerializedName("header_text") val headerText: String? = null,
    @SerializedName("detail_text") val detailText: String? = null,
    @SerializedName("line_items") val lineItems: List<MarketplaceLineItem>? = null,
    @SerializedName("recoupment_required") val recoupmentRequired: Boolean = false,
    @SerializedName("verified_phone_required") val verifiedPhoneRequired: Boolean = false,
    @SerializedName("payout_method_status") val payoutMethodStatus: ListingPayoutMethodStatus? = null,
    @SerializedName("payout_methods") val payoutMethods: List<PayoutMethod>? = null,
    @SerializedName("eligible_payout_methods") val eligiblePayoutMethods: List<EligiblePayoutMethod>? = null,
) : Parcelable {

    /**
     * Only the recommended price is read; it is null when no recommendation is given.
     */
    @Parcelize
    data class PriceRecommendation(val price: BigDecimal? = null) : Parcelable
}

/** The response that carries a [PrelistInfo]. */
data class PrelistInfoResponse(@SerializedName("prelist_info") val prelistInfo: PrelistInfo? = null)

/** How the price of a listing is counted. */
enum class PricingMode(val serializedName: String) {
    /**
     * serializedName repeats the JSON name for places that send the mode as a plain string, such
     * as MarketplaceListingRequest's pricingMode; keep it equal to the annotation.
     */
    @SerializedName("per_ticket") PER_TICKET("per_ticket"),
}

/**
 * Selection defaults to off. The list of selections may be null whatever the flag says, so check
 * both.
 */
@Parcelize
data class SeatSelection(
    @SerializedName("selection_enabled") val selectionEnabled: Boolean = false,
    @SerializedName("available_selections") val availableSelections: List<List<String>>? = null,
) : Parcelable

/** How a listing may be split when bought: its [type] is what a listing request names. */
@Parcelize
data class SplitOption(
    val type: String? = null,
    val label: String? = null,
    val description: String? = null,
    @SerializedName("annotation_text") val annotationText: String? = null,
    @SerializedName("default") val isDefault: Boolean = false,
) : Parcelable

/** One line of the payout: the price, each fee, what the seller gets. */
@Parcelize
data class MarketplaceLineItem(
    val type: String? = null,
    val label: String? = null,
    val value: BigDecimal = BigDecimal.ZERO,
    @SerializedName("local_value") val localValue: LocalValue? = null,
) : Parcelable {

    /**
     * The amount in local currency, kept as the API's text; the line's value is the BigDecimal
     * amount, zero when absent.
     */
    @Parcelize
    data class LocalValue(val currency: String? = null, val value: String? = null) : Parcelable

    companion object {
        /**
         * The line item type that marks the fees line.
         */
        const val FEES = "fees"
    }
}

/**
 * The payout method the listing would use, its status and a message about it.
 */
@Parcelize
data class ListingPayoutMethodStatus(
    val status: ListingPayoutMethodStatusStatus? = null,
    @SerializedName("status_message") val statusMessage: String? = null,
    @SerializedName("payout_method_id") val payoutMethodId: String? = null,
) : Parcelable

/**
 * A status the API sends that is not listed here reads as null, the same as no status.
 */
enum class ListingPayoutMethodStatusStatus {
    @SerializedName("ok") OK,
    @SerializedName("needs_update") NEEDS_UPDATE,
    @SerializedName("no_payout") NO_PAYOUT,
}

/** A way of being paid that a listing can use, as the seller sees it. */
@Parcelize
data class EligiblePayoutMethod(
    @SerializedName("payout_method_id") val payoutMethodId: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
) : Parcelable
