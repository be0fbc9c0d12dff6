/*
 * Builds an Epoxy list of transferable tickets for one event by flattening every ticket group in
 * order and capping the count at maxCount. Callers push data through setData, which stores the
 * event and groups and requests a rebuild. buildModels then reads that stored state. Replacing the
 * click listener triggers a rebuild only when the new function differs, so the models capture the
 * current handler.
 */
package com.galrotro.android.transfers.manager

import com.airbnb.epoxy.EpoxyController
import com.galrotro.android.transfers.TransferableTicketViewModel_
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.Ticket
import com.galrotro.domain.common.model.tickets.TicketGroup

class TransferManagerController(
    itemClickListener: (Event, Ticket) -> Unit = { _, _ -> },
    private val showListener: (Event, Ticket) -> Unit = { _, _ -> },
    private val maxCount: Int = Int.MAX_VALUE
) : EpoxyController() {

    private var event: Event? = null
    private var ticketGroups: List<TicketGroup> = emptyList()

    public var itemClickListener: (Event, Ticket) -> Unit = itemClickListener
        set(value) {
            if (field != value) {
                field = value
                requestModelBuild()
            }
        }

    fun setData(event: Event, ticketGroups: List<TicketGroup>) {
        this.event = event
        this.ticketGroups = ticketGroups

        requestModelBuild()
    }

    override fun buildModels() {
        // Nothing is built until setData has supplied an event, so the list stays empty before
        // then.
        val event = this.event ?: return

        // Example: groups of 3 and 2 tickets with maxCount 4 yield the first four tickets, taken
        // across both groups.
        ticketGroups.flatMap { it.tickets }
            .take(maxCount)
            .forEach { ticket ->
                TransferableTicketViewModel_()
                    .id(ticket.transferId)
                    .ticket(ticket)
                    .clickListener { _ -> itemClickListener(event, ticket) }
                    .onVisibilityStateChanged { _, _, visibilityState ->
                        if (visibilityState == 2) {
                            showListener(event, ticket)
                        }
                    }
                    .addTo(this@TransferManagerController)
            }
    }
}
