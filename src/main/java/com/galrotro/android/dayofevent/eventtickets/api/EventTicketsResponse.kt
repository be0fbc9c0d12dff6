package com.galrotro.android.dayofevent.eventtickets.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An event's tickets screen as the API describes it; here only what the sale screen reads: the
 * event, its ticket groups and passes, and the user's listings of its tickets.
 */
@Parcelize
data class EventTicketsResponse(
    @SerializedName("event_id") val eventId: String,
    val title: String? = null,
    @SerializedName("ticket_groups") val ticketGroups: EventTicketGroups? = null,
    val passes: EventTicketGroups? = null,
    val listings: EventTicketListings? = null,
) : Parcelable

@Parcelize
data class EventTicketGroups(val data: List<EventTicketGroup>? = null) : Parcelable
