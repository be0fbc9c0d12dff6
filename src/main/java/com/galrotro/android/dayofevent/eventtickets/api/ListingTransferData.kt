package com.galrotro.android.dayofevent.eventtickets.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.android.dayofevent.api.model.core.MetaItem
import com.galrotro.api.model.sales.SplitOption
import com.galrotro.domain.common.model.tickets.Marketplace
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A card of the user's tickets that are on their way elsewhere (a listing for sale, an outgoing
 * transfer), with the actions the user can take on it (edit, cancel, delist, ...).
 */
interface ListingTransferData : Parcelable {
    /**
     * The transfer-sell controller tracks a pending cancel by this id.
     */
    val id: String
    val header: String?
    val description: String?
    val ticketMeta: List<MetaItem>?
    val total: Total?
    val actions: List<Action>?

    /** The same card with other actions (an options action's nested ones). */
    fun makeCopy(actions: List<Action>?): ListingTransferData

    /** A money amount as the API shows it. */
    @Parcelize
    data class Total(val display: String? = null) : Parcelable {
        fun displayValue(): String? = display
    }

    /**
     * Listings and transfers share this type. The sheet shows the first EDIT, the first LIST, and
     * the first CANCEL or DELIST.
     */
    @Parcelize
    data class Action(
        val type: Type? = null,
        val text: String? = null,
        val meta: Meta? = null,
    ) : Parcelable {

        /**
         * [url]: where the action goes (the cancel's endpoint); [actions]: an options action's
         * choices; [tickets]: a list action's partner codes by ticket.
         */
        @Parcelize
        data class Meta(
            val url: String? = null,
            val actions: List<Action>? = null,
            val tickets: List<MetaItem>? = null,
        ) : Parcelable

        /**
         * A wire name not listed here leaves type null, and then it matches no button.
         */
        enum class Type {
            @SerializedName("edit") EDIT,
            @SerializedName("list") LIST,
            @SerializedName("cancel") CANCEL,
            @SerializedName("delist") DELIST,
            @SerializedName("options") OPTIONS,
        }
    }
}

/** The user's listings of this event's tickets: what the screen shows, and the price, split and marketplaces the sale screen edits. */
@Parcelize
data class EventTicketListings(
    val header: String? = null,
    val data: List<Listing>? = null,
) : Parcelable {

    /**
     * quantity is 0 when the API leaves it out.
     */
    @Parcelize
    data class Listing(
        override val id: String,
        @SerializedName("ticket_group_id") val ticketGroupId: String? = null,
        override val header: String? = null,
        override val description: String? = null,
        @SerializedName("ticket_meta") override val ticketMeta: List<MetaItem>? = null,
        override val total: ListingTransferData.Total? = null,
        override val actions: List<ListingTransferData.Action>? = null,
        @SerializedName("available_user_marketplaces") val availableUserMarketplaces: List<Marketplace>? = null,
        val quantity: Int = 0,
        @SerializedName("price_per_ticket") val pricePerTicket: Price? = null,
        @SerializedName("split_option") val splitOption: SplitOption? = null,
        @SerializedName("user_marketplace_ids") val userMarketPlaceIds: List<String>? = null,
    ) : ListingTransferData {
        /**
         * copy keeps every other field, so only the actions change, e.g. to an options action's
         * nested choices.
         */
        override fun makeCopy(actions: List<ListingTransferData.Action>?) = copy(actions = actions)
    }

    /**
     * BigDecimal keeps the amount exact; currency is the code the API sends.
     */
    @Parcelize
    data class Price(val value: BigDecimal? = null, val currency: String? = null) : Parcelable
}

/** The user's pending transfers of this event's tickets to others. */
@Parcelize
data class EventTicketsOutgoingTransfers(
    val header: String? = null,
    val data: List<Transfer>? = null,
) : Parcelable {

    @Parcelize
    data class Transfer(
        override val id: String,
        override val header: String? = null,
        override val description: String? = null,
        @SerializedName("ticket_meta") override val ticketMeta: List<MetaItem>? = null,
        override val total: ListingTransferData.Total? = null,
        override val actions: List<ListingTransferData.Action>? = null,
    ) : ListingTransferData {
        /**
         * As for Listing: only the actions change.
         */
        override fun makeCopy(actions: List<ListingTransferData.Action>?) = copy(actions = actions)
    }
}
