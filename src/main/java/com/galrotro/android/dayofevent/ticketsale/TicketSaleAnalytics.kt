/*
 * Turns each sale-screen action into one debug log line, written through the logger. Every public
 * method passes an event name, optionally the screen data, and its values to track. track joins
 * the values that are not null with spaces under one tag. Nothing is kept between calls, so the
 * methods may be called in any order.
 */
package com.galrotro.android.dayofevent.ticketsale

import com.galrotro.android.contract.Logger
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenData
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.sales.MarketplaceListing
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.PricingStrategy
import com.galrotro.api.model.sales.PricingStrategyRequest
import com.galrotro.domain.common.model.tickets.MarketplaceId
import java.math.BigDecimal

/**
 * The sale screen's analytics events, written to the SDK's log: the screen's load, the seller's
 * picks (quantity, seats, split, price, payout method) and each request's submit, success and
 * error, by the ticket group and listing.
 */
class TicketSaleAnalytics(private val logger: Logger) {
    /**
     * Logs the load of a new listing with the chosen marketplace, the payout method's id and the
     * recoupment card's token; any of these drops out of the line when it is null.
     */
    fun onInitiateListing(data: TicketScreenData, marketplaceId: MarketplaceId, payoutMethod: PayoutMethod?, recoupmentMethod: PaymentMethod?) =
        track("sell_load", data, marketplaceId, payoutMethod?.id, recoupmentMethod?.token)

    /**
     * Like the new-listing load, but keyed by the edited listing's id; with no listing, payout or
     * card, the line is just the event name and the group id.
     */
    fun onEditListing(data: TicketScreenData, listing: EventTicketListings.Listing?, payoutMethod: PayoutMethod?, recoupmentMethod: PaymentMethod?) =
        track("sell_edit_load", data, listing?.id, payoutMethod?.id, recoupmentMethod?.token)

    /**
     * next holds the prelist info, an Int and a BigDecimal, logged in that order after the
     * recommended price; with no recommendation, only the last two follow the listing id.
     */
    fun onPriceRecommendationSuccess(next: Triple<PrelistInfo, Int?, BigDecimal?>, data: TicketScreenData, marketplaceListingId: String?) =
        track("price_recommendation", data, marketplaceListingId, next.first.priceRecommendation?.price, next.second, next.third)

    /**
     * Takes the same triple but logs the case with no recommendation, so the prelist info is not
     * read at all.
     */
    fun onPriceRecommendationError(next: Triple<PrelistInfo, Int?, BigDecimal?>, data: TicketScreenData, marketplaceListingId: String?) =
        track("price_recommendation_none", data, marketplaceListingId, next.second, next.third)

    /**
     * This overload is chosen by its leading Int and logs the failed request's code and message.
     */
    fun onPriceRecommendationError(code: Int, message: String?, data: TicketScreenData, marketplaceListingId: String?) =
        track("price_recommendation_error", data, marketplaceListingId, code, message)

    /**
     * The actions that get no data log only their event name, with no ticket group id.
     */
    fun onPriceChange() = track("price_change")

    fun onPriceSelect() = track("price_select")

    fun onQuantitySave() = track("quantity_save")

    /**
     * The seats list goes into the line through its toString, e.g. group G1, seats 12 and 13,
     * quantity 2 gives "seat_edit G1 [12, 13] 2".
     */
    fun onSellSeatEdit(data: TicketScreenData, seats: List<String>, quantity: Int) = track("seat_edit", data, seats, quantity)

    fun onSplitsShown() = track("splits_shown")

    fun onPayoutMethodTap() = track("payout_method_tap")

    /**
     * The recommended price comes last, so it drops out when there is no prelist info or no
     * recommendation.
     */
    fun onSellCreateSubmit(
        data: TicketScreenData,
        marketplaceId: MarketplaceId,
        price: BigDecimal,
        quantity: Int,
        splitType: String?,
        prelistInfo: PrelistInfo?,
    ) = track("sell_create_submit", data, marketplaceId, price, quantity, splitType, prelistInfo?.priceRecommendation?.price)

    fun onSellCreateSuccess(data: TicketScreenData, listing: MarketplaceListing, price: BigDecimal?, marketplaceId: MarketplaceId) =
        track("sell_create_success", data, listing.id, price, marketplaceId)

    /**
     * The values keep track's order: the event, the group id, then the code, the message, the
     * marketplace, the request's price per ticket and the entered price.
     */
    fun onSellCreateError(
        code: Int,
        message: String?,
        data: TicketScreenData,
        marketplaceId: MarketplaceId,
        request: MarketplaceListingRequest?,
        price: BigDecimal?,
    ) = track("sell_create_error", data, code, message, marketplaceId, request?.pricePerTicket, price)

    fun onSellUpdateSubmit(data: TicketScreenData, listing: EventTicketListings.Listing?, price: BigDecimal) =
        track("sell_update_submit", data, listing?.id, price)

    fun onPriceEditSuccess(pricingStrategy: PricingStrategy, data: TicketScreenData, listing: EventTicketListings.Listing?) =
        track("price_edit_success", data, listing?.id, pricingStrategy.pricePerTicket)

    /**
     * The requested price per ticket is last and is left out when there was no request.
     */
    fun onPriceEditError(code: Int, message: String?, data: TicketScreenData, request: PricingStrategyRequest?, listing: EventTicketListings.Listing?) =
        track("price_edit_error", data, listing?.id, code, message, request?.pricePerTicket)

    fun onSellCloseSubmit(data: TicketScreenData, listing: EventTicketListings.Listing) = track("sell_close_submit", data, listing.id)

    fun onSellCloseSuccess(data: TicketScreenData, listing: MarketplaceListing) = track("sell_close_success", data, listing.id)

    fun onSellCloseError(code: Int, message: String?, data: TicketScreenData, listing: EventTicketListings.Listing?) =
        track("sell_close_error", data, listing?.id, code, message)

    /**
     * Passes null data, so this line has no ticket group id, only the listing id and the
     * marketplace.
     */
    fun onEditMarketplaceSubmit(listing: EventTicketListings.Listing, marketplaceId: MarketplaceId) =
        track("sell_marketplace_submit", null, listing.id, marketplaceId)

    /**
     * listOfNotNull drops each null, so a value's place in the line moves when an earlier one is
     * missing. For example, onSellCloseError with code 404, a null message, group G1 and listing
     * L9 gives "sell_close_error G1 L9 404".
     */
    private fun track(event: String, data: TicketScreenData? = null, vararg values: Any?) =
        logger.d(TAG, listOfNotNull(event, data?.ticketGroupId, *values).joinToString(" "))

    private companion object {
        // Every line this class logs goes under this one tag.
        const val TAG = "TicketSaleAnalytics"
    }
}
