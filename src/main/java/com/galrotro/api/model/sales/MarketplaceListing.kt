package com.galrotro.api.model.sales

import android.os.Parcelable
import com.galrotro.domain.common.model.tickets.MarketplaceId
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/** A listing of the user's tickets on the marketplaces that [marketplaceIds] name. */
data class MarketplaceListing(
    val id: String? = null,
    val quantity: Int = 0,
    @SerializedName("marketplace_ids") val marketplaceIds: List<MarketplaceId>? = null,
    @SerializedName("ticket_group") val ticketGroup: TicketGroup? = null,
    @SerializedName("split_option") val splitOption: SplitOption? = null,
) {
    /**
     * Only the group's id is read, and it is null when the API leaves it out.
     */
    data class TicketGroup(val id: String? = null)
}

/** The response that carries a [MarketplaceListing]. */
data class MarketplaceListingResponse(val listing: MarketplaceListing? = null)

/** A new listing: the tickets (their group, quantity and seats), the price and the payout method. */
@Parcelize
data class MarketplaceListingRequest(
    @SerializedName("ticket_group_id") val ticketGroupId: String,
    @SerializedName("event_id") val eventId: Long,
    val quantity: Int,
    @SerializedName("price_per_ticket") val pricePerTicket: BigDecimal,
    @SerializedName("pricing_mode") val pricingMode: String,
    val seats: List<String>,
    @SerializedName("split_type") val splitType: String?,
    @SerializedName("marketplace_ids") val marketplaceIds: List<String>,
    @SerializedName("payout_method_id") val payoutMethodId: String,
) : Parcelable

/** A new price for a listing. */
@Parcelize
data class PricingStrategyRequest(
    @SerializedName("price_per_ticket") val pricePerTicket: BigDecimal?,
    @SerializedName("pricing_mode") val pricePerTicketMode: PricingMode?,
    @SerializedName("marketplace_ids") val marketplaceIds: List<String>,
) : Parcelable

/**
 * Builds a PricingStrategyRequest in steps. A price or mode that is not set stays null, and
 * marketplace ids default to an empty list.
 */
class PricingStrategyRequestBuilder {
    private var pricePerTicket: BigDecimal? = null
    private var pricePerTicketMode: PricingMode? = null
    private var marketplaceIds: List<String> = emptyList()

    /**
     * Each setter returns this builder, so calls chain.
     */
    fun setPricePerTicket(price: BigDecimal) = apply { pricePerTicket = price }

    fun setPricePerTicketMode(mode: PricingMode) = apply { pricePerTicketMode = mode }

    fun setMarketplaceIds(ids: List<String>) = apply { marketplaceIds = ids }

    /**
     * Makes a new request from the current values each time, so later setter calls do not change a
     * request already built.
     */
    fun build() = PricingStrategyRequest(pricePerTicket, pricePerTicketMode, marketplaceIds)
}

/** A listing's price as the marketplace has it after a change. */
data class PricingStrategy(
    @SerializedName("price_per_ticket") val pricePerTicket: BigDecimal? = null,
    @SerializedName("pricing_mode") val pricingMode: PricingMode? = null,
)
