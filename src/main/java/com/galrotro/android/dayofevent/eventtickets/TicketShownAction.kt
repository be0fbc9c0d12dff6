/*
 * A function value that forwards a group and a ticket, in the same order, to onTicketShown on the
 * listener reached through the factory.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup

internal class TicketShownAction(
    private val factory: EventTicketsEpoxyModelFactory,
) : (EventTicketGroup, EventTicket) -> Unit {
    override fun invoke(ticketGroup: EventTicketGroup, eventTicket: EventTicket) {
        factory.listener.onTicketShown(ticketGroup, eventTicket)
    }
}
