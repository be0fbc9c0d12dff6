package com.galrotro.android.dayofevent.ticketscarousel.view

import com.galrotro.android.dayofevent.eventtickets.api.EventTicket

/**
 * The text cells under a ticket's barcode: one a piece of the ticket's meta (section, row, seat,
 * ...), in the API's order, its label as the title.
 */
object TicketCarouselItemViewModelMapper {
    fun convert(ticket: EventTicket): List<CarouselCellTextView.Model> =
        ticket.meta.map { CarouselCellTextView.Model(title = it.label.orEmpty(), value = it.value) }
}
