package com.galrotro.android.dayofevent.eventtickets.api

import android.os.Parcelable
import com.galrotro.android.dayofevent.api.model.orderstatus.OrderStatus
import com.galrotro.android.dayofevent.notifications.api.NotificationResponse
import com.galrotro.android.dayofevent.rally.RallyOrders
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.TicketGroup
import com.google.gson.annotations.SerializedName
import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfo
import com.galrotro.android.dayofevent.api.model.core.Schedule
import com.galrotro.android.dayofevent.api.model.core.Venue
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One event's tickets as the API answers them (`events/{event_id}/tickets`): the header's content,
 * the ticket groups and passes, the user's listings and outgoing transfers, the status of the orders they
 * came with, the helpful links, and the
 * notifications the event asks the app to show.
 */
@Parcelize
data class EventTicketsResponse(
    @SerializedName("event_id") override val eventId: String,
    @SerializedName("display_info") override val displayInfo: EventTicketDisplayInfo? = null,
    override val schedule: Schedule? = null,
    @SerializedName("ticket_groups") val ticketGroups: EventTicketGroups? = null,
    val passes: EventTicketGroups? = null,
    val listings: EventTicketListings? = null,
    @SerializedName("outgoing_transfers") val outgoingTransfers: EventTicketsOutgoingTransfers? = null,
    @SerializedName("order_statuses") val orderStatuses: List<OrderStatus>? = null,
    @SerializedName("actions") private val _actions: List<Action>? = null,
    val meta: Meta? = null,
) : EventTicketContent, Parcelable {

    /** The helpful links; none when the API leaves them out. */
    val actions: List<Action>
        get() = _actions.orEmpty()

    /**
     * Gson fills this body field from JSON, but Parcelize keeps only constructor properties. After
     * unparcelling it is null and notifications is empty; the two properties below come back null
     * the same way.
     */
    @IgnoredOnParcel
    @SerializedName("notifications")
    private val _notifications: List<NotificationResponse>? = null

    /** The notifications the event asks the app to show; none when the API leaves them out. */
    val notifications: List<NotificationResponse>
        get() = _notifications.orEmpty()

    /** The event's rally orders, shown in one carousel; none when the API leaves them out. */
    @IgnoredOnParcel
    @SerializedName("cynetor_orders")
    val cyneTorOrders: List<RallyOrders>? = null

    /** The transfers the user started for this event, shown as the transfer manager; not kept when parcelled. */
    @IgnoredOnParcel
    @SerializedName("transfer_initiation_transfers")
    val transferInitiationTransfers: TransferInitiationTransfers? = null

    /** The [event] and the [ticketGroups] whose transfers the user started. */
    data class TransferInitiationTransfers(
        val event: Event,
        @SerializedName("ticket_groups") val ticketGroups: List<TicketGroup> = emptyList(),
    )

    /** [cache]: whether the response may be kept on the device. */
    @Parcelize
    data class Meta(val cache: Boolean? = null) : Parcelable

    /** A helpful link; [meta] carries what its type needs (a URL, the calendar's place). */
    @Parcelize
    data class Action(
        val type: Type? = null,
        val text: String? = null,
        val meta: Meta? = null,
    ) : Parcelable {

        /**
         * Every field is optional, because the API sends only what the action's type needs.
         */
        @Parcelize
        data class Meta(
            val url: String? = null,
            @SerializedName("multiple_pass_adding") val multiplePassAdding: Boolean? = null,
            val location: Venue? = null,
        ) : Parcelable

        /**
         * Gson matches each constant by its SerializedName string. A string not listed here leaves
         * type null, and callers must handle that.
         */
        enum class Type {
            @SerializedName("support") SUPPORT,
            @SerializedName("calendar") CALENDAR,
            @SerializedName("directions") DIRECTIONS,
            @SerializedName("view_pdf") VIEW_PDF,
            @SerializedName("google_pay_passes") GOOGLE_PAY_PASSES,
            @SerializedName("return_tickets") RETURN_TICKETS,
            @SerializedName("enable_notifications") ENABLE_NOTIFICATIONS,
            @SerializedName("venue_next") VENUE_NEXT,
        }
    }
}

/** A section of ticket groups under its [header], drawn as [displayMode] says. */
@Parcelize
data class EventTicketGroups(
    val header: String = "",
    @SerializedName("display_mode") val displayMode: DisplayMode? = null,
    val data: List<EventTicketGroup>? = null,
) : Parcelable {
    /**
     * Read the same way as Action.Type: a value not listed here leaves displayMode null.
     */
    enum class DisplayMode {
        @SerializedName("single") SINGLE,
        @SerializedName("collapsed") COLLAPSED,
        @SerializedName("passes") PASSES,
    }
}
