package com.galrotro.android.dayofevent.eventtickets.api

import android.os.Parcelable
import com.galrotro.api.model.sales.SplitOption
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/** The user's open listings of an event's tickets, under a [header]. */
@Parcelize
data class EventTicketListings(
    val header: String? = null,
    val data: List<Listing>? = null,
) : Parcelable {

    /** One listing: its tickets, price, split and the marketplaces it is on. */
    @Parcelize
    data class Listing(
        val id: String,
        @SerializedName("ticket_group_id") val ticketGroupId: String? = null,
        val quantity: Int = 0,
        @SerializedName("price_per_ticket") val pricePerTicket: Price? = null,
        @SerializedName("split_option") val splitOption: SplitOption? = null,
        @SerializedName("user_marketplace_ids") val userMarketPlaceIds: List<String>? = null,
    ) : Parcelable

    @Parcelize
    data class Price(val value: BigDecimal? = null, val currency: String? = null) : Parcelable
}
