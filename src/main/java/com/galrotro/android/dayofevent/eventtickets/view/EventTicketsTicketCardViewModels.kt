/*
 * Defines Epoxy models for the ticket card views and their seat labels. Each model passes
 * EventTicketsRowModel_ its view's constructor and a lambda that calls onChanged. Each setter
 * hands prop or callback a name, the value, and a lambda that writes the value onto the view. The
 * square and gate card models also take nested models through data. The two internal models carry
 * only colours and ticket meta for the section and row/seat labels.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.domain.common.model.tickets.TicketMeta

// The Epoxy models of the ticket cards and their labels (see EventTicketsRowModel_).

class EventTicketsBarcodeSquareViewModel_ :
    EventTicketsRowModel_<EventTicketsBarcodeSquareView, EventTicketsBarcodeSquareViewModel_>(::EventTicketsBarcodeSquareView, { onChanged() }) {
    // Takes nested Epoxy models. Among the three card models, only the square and gate ones have
    // this prop.
    fun data(data: List<EpoxyModel<*>>) = prop("data", data) { this.data = it }
    fun displayMode(displayMode: EventTicketGroup.DisplayMode) = prop("displayMode", displayMode) { this.displayMode = it }
    fun ticket(ticket: EventTicket) = prop("ticket", ticket) { this.ticket = it }
    fun ticketGroup(ticketGroup: EventTicketGroup) = prop("ticketGroup", ticketGroup) { this.ticketGroup = it }
    fun colors(colors: Colors) = prop("colors", colors) { this.colors = it }
    // Writes the view's isOnlyItem under the prop name onlyItem, so the prop's name and the view's
    // property differ.
    fun onlyItem(onlyItem: Boolean) = prop("onlyItem", onlyItem) { isOnlyItem = it }
    fun brightnessModeEnabled(enabled: Boolean) = prop("brightnessModeEnabled", enabled) { brightnessModeEnabled = it }
    // The square model's listeners are nullable, so null can be passed to set none.
    fun ticketIconClickListener(listener: ((EventTicket, EventTicketGroup) -> Unit)?) = callback("ticketIconClickListener", listener) { ticketIconClickListener = it }
    fun ticketCardClickListener(listener: ((EventTicket, EventTicketGroup) -> Unit)?) = callback("ticketCardClickListener", listener) { ticketCardClickListener = it }
    // Only the square model has an info callback, and it receives the group alone.
    fun onClickInfo(onClickInfo: ((EventTicketGroup) -> Unit)?) = callback("onClickInfo", onClickInfo) { this.onClickInfo = it }
}

/**
 * The rectangle model takes no nested data, no icon listener and no info callback; its other props
 * match the square model's.
 */
class EventTicketsBarcodeRectangleViewModel_ :
    EventTicketsRowModel_<EventTicketsBarcodeRectangleView, EventTicketsBarcodeRectangleViewModel_>(::EventTicketsBarcodeRectangleView, { onChanged() }) {
    fun displayMode(displayMode: EventTicketGroup.DisplayMode) = prop("displayMode", displayMode) { this.displayMode = it }
    fun ticket(ticket: EventTicket) = prop("ticket", ticket) { this.ticket = it }
    fun ticketGroup(ticketGroup: EventTicketGroup) = prop("ticketGroup", ticketGroup) { this.ticketGroup = it }
    fun colors(colors: Colors) = prop("colors", colors) { this.colors = it }
    fun onlyItem(onlyItem: Boolean) = prop("onlyItem", onlyItem) { isOnlyItem = it }
    fun brightnessModeEnabled(enabled: Boolean) = prop("brightnessModeEnabled", enabled) { brightnessModeEnabled = it }
    // Nullable, like the square model's listener, while the gate model's listener below is not.
    fun ticketCardClickListener(listener: ((EventTicket, EventTicketGroup) -> Unit)?) = callback("ticketCardClickListener", listener) { ticketCardClickListener = it }
}

/**
 * The gate model takes nested data like the square one, but only the card click listener.
 */
class EventTicketsBarcodeRectangleGateViewModel_ :
    EventTicketsRowModel_<EventTicketsBarcodeRectangleGateView, EventTicketsBarcodeRectangleGateViewModel_>(::EventTicketsBarcodeRectangleGateView, { onChanged() }) {
    fun data(data: List<EpoxyModel<*>>) = prop("data", data) { this.data = it }
    fun displayMode(displayMode: EventTicketGroup.DisplayMode) = prop("displayMode", displayMode) { this.displayMode = it }
    fun ticket(ticket: EventTicket) = prop("ticket", ticket) { this.ticket = it }
    fun ticketGroup(ticketGroup: EventTicketGroup) = prop("ticketGroup", ticketGroup) { this.ticketGroup = it }
    fun colors(colors: Colors) = prop("colors", colors) { this.colors = it }
    fun onlyItem(onlyItem: Boolean) = prop("onlyItem", onlyItem) { isOnlyItem = it }
    fun brightnessModeEnabled(enabled: Boolean) = prop("brightnessModeEnabled", enabled) { brightnessModeEnabled = it }
    // The parameter type is non-null, so a gate card's listener can't be set to null, unlike the
    // square and rectangle models'.
    fun ticketCardClickListener(listener: (EventTicket, EventTicketGroup) -> Unit) = callback("ticketCardClickListener", listener) { ticketCardClickListener = it }
}

/**
 * Internal, like the row/seat model, so only this module can build it. It takes just colours and
 * one TicketMeta.
 */
internal class EventTicketsBarcodeSquareSectionViewModel_ :
    EventTicketsRowModel_<EventTicketsBarcodeSquareSectionView, EventTicketsBarcodeSquareSectionViewModel_>(::EventTicketsBarcodeSquareSectionView, { onChanged() }) {
    fun colors(colors: Colors) = prop("colors", colors) { this.colors = it }
    fun data(data: TicketMeta) = prop("data", data) { this.data = it }
}

internal class EventTicketsBarcodeSquareRowSeatViewModel_ :
    EventTicketsRowModel_<EventTicketsBarcodeSquareRowSeatView, EventTicketsBarcodeSquareRowSeatViewModel_>(::EventTicketsBarcodeSquareRowSeatView, { onChanged() }) {
    // Takes two TicketMeta values as one Pair prop, so both change together. This model has no
    // colours prop.
    fun data(data: Pair<TicketMeta, TicketMeta>) = prop("data", data) { this.data = it }
}
