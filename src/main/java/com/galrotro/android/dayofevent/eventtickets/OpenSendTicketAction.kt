/*
 * Sends a single ticket: it takes the ticket at idx within the group and passes it to openSend as
 * a one-item list.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup

internal class OpenSendTicketAction(
    private val factory: EventTicketsEpoxyModelFactory,
) : (EventTicketGroup, Int) -> Unit {
    override fun invoke(group: EventTicketGroup, idx: Int) {
        factory.listener.openSend(group, listOf(group.tickets[idx]))
    }
}
