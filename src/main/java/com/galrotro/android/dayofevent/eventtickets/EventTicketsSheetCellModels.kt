/*
 * Defines the Epoxy row models for the tickets sheets, one per cell view: each subclass passes its
 * view's constructor and an onChanged() call to EventTicketsRowModel_, and each setter hands prop
 * or callback a name, the value and a lambda that stores it in the matching field.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_

/*
 * The Epoxy models of the rows of the screen's PDF and Google Pay sheets, written by hand like the
 * list's (EventTicketsRowModel_); the kept SelectMultiCellModel_ is built as it is.
 */

internal class ViewPdfCellModel_ : EventTicketsRowModel_<ViewPdfCell, ViewPdfCellModel_>(::ViewPdfCell, { onChanged() }) {
    // The click handler is nullable and goes through callback under its own name, apart from the
    // ticket group prop.
    fun ticketGroup(ticketGroup: EventTicketGroup) = prop("ticketGroup", ticketGroup) { this.ticketGroup = it }
    fun onClick(onClick: ((EventTicketGroup) -> Unit)?) = callback("onClick", onClick) { this.onClick = it }
}

/**
 * Public, unlike the PDF and multi-ticket models, which are internal.
 */
class SelectTicketGroupCellModel_ : EventTicketsRowModel_<SelectTicketGroupCell, SelectTicketGroupCellModel_>(::SelectTicketGroupCell, { onChanged() }) {
    fun ticketGroup(ticketGroup: EventTicketGroup) = prop("ticketGroup", ticketGroup) { this.ticketGroup = it }
    fun onClick(onClick: ((EventTicketGroup) -> Unit)?) = callback("onClick", onClick) { this.onClick = it }
}

class SelectTicketCellModel_ : EventTicketsRowModel_<SelectTicketCell, SelectTicketCellModel_>(::SelectTicketCell, { onChanged() }) {
    fun ticket(ticket: EventTicket) = prop("ticket", ticket) { this.ticket = it }
    fun onClick(onClick: ((EventTicket) -> Unit)?) = callback("onClick", onClick) { this.onClick = it }
}

internal class SelectTicketMultiCellModel_ : EventTicketsRowModel_<SelectTicketMultiCell, SelectTicketMultiCellModel_>(::SelectTicketMultiCell, { onChanged() }) {
    // The only model whose data is a plain String; its onClick takes a String too.
    fun multiUrl(multiUrl: String) = prop("multiUrl", multiUrl) { this.multiUrl = it }
    fun onClick(onClick: ((String) -> Unit)?) = callback("onClick", onClick) { this.onClick = it }
}
