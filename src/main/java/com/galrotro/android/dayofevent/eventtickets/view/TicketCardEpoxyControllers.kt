package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.domain.common.model.tickets.TicketMeta

/**
 * The labels of a square ticket card: the section first, then row and seat side by side, then
 * each other meta as its own label over its value.
 */
class SquareTicketCardEpoxyController(private val colors: Colors, private val context: Context) {

    fun convert(ticket: EventTicket): List<EpoxyModel<*>> {
        val meta = ticket.meta
        // Only the first meta of each type is picked out. A second SECTION, ROW or SEAT stays
        // among the others.
        val section = meta.firstOrNull { it.type == TicketMeta.Type.SECTION }
        val row = meta.firstOrNull { it.type == TicketMeta.Type.ROW }
        val seat = meta.firstOrNull { it.type == TicketMeta.Type.SEAT }
        // Subtracting a set drops every meta equal to a picked one, duplicates included.
        val others = meta - listOfNotNull(section, row, seat).toSet()

        return buildList {
            section?.let { add(sectionModel("section_${ticket.id}", it)) }
            // Row and seat share one label row when either exists; the missing half becomes an
            // empty TicketMeta.
            if (row != null || seat != null) {
                add(
                    EventTicketsBarcodeSquareRowSeatViewModel_()
                        .id("row_seat_${ticket.id}")
                        .data((row ?: TicketMeta()) to (seat ?: TicketMeta()))
                )
            }
            // index counts within others only. Ids carry the ticket id, so the rows of two tickets
            // never clash.
            others.forEachIndexed { index, item -> add(sectionModel("meta_${ticket.id}_$index", item)) }
        }
    }

    private fun sectionModel(id: String, item: TicketMeta) =
        EventTicketsBarcodeSquareSectionViewModel_().id(id).colors(colors).data(item)
}

/** The labels of a gate (rectangle) ticket card: each meta as its own label over its value, in order. */
class RectangleTicketCardEpoxyController(private val colors: Colors) {

    /**
     * index is the meta's place in the full list. A ticket with no meta gives an empty list.
     */
    fun convert(ticket: EventTicket): List<EpoxyModel<*>> = ticket.meta.mapIndexed { index, item ->
        EventTicketsBarcodeSquareSectionViewModel_().id("meta_${ticket.id}_$index").colors(colors).data(item)
    }
}
