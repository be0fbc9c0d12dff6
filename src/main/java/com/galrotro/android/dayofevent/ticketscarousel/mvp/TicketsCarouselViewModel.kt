package com.galrotro.android.dayofevent.ticketscarousel.mvp

import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse

/**
 * What the ticket carousel shows: nothing yet (or a group the event no longer has), or the
 * [tickets] of a [ticketGroup] of the event's tickets response [parent], with the brightness mode.
 */
sealed class TicketsCarouselViewModel {
    object NoContentViewModel : TicketsCarouselViewModel()

    data class ContentViewModel(
        val ticketGroup: EventTicketGroup,
        val tickets: List<EventTicket>?,
        val brightnessModeEnabled: Boolean,
        val parent: EventTicketsResponse,
    ) : TicketsCarouselViewModel()
}
