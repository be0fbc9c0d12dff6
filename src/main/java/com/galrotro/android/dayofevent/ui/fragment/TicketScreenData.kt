package com.galrotro.android.dayofevent.ui.fragment

import android.os.Parcelable
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.domain.common.model.tickets.TicketMeta
import kotlinx.parcelize.Parcelize

/**
 * What a ticket screen (sell, send) is about: the event, the ticket group and the tickets picked
 * from it, with the group's ticket meta (section, row, ...).
 */
@Parcelize
data class TicketScreenData(
    val eventId: String = "",
    val eventTitle: String? = null,
    val ticketGroupId: String = "",
    val tickets: List<EventTicket> = emptyList(),
    val ticketMeta: List<TicketMeta>? = null,
) : Parcelable
