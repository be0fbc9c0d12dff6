/*
 * Each method sets one attribute or listener of a ticket card's model and returns the builder, so
 * calls chain. The four lifecycle listener setters are typed on the model and
 * TicketsCarouselItemView together. The listener and click setters accept null, and the content
 * setters take non-null values except backgroundColor.
 */
package com.galrotro.android.dayofevent.ticketscarousel.view

import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup

/**
 * The builder side of the kept [TicketsCarouselItemViewModel_], in the shape Epoxy's processor
 * would write it: the attributes and listeners that the model sets.
 */
interface TicketsCarouselItemViewModelBuilder {
    /**
     * Epoxy's lifecycle hooks: bound to a view, unbound from it, a change of visibility state, and
     * a change of visible size.
     */
    fun onBind(listener: OnModelBoundListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView>?): TicketsCarouselItemViewModelBuilder
    fun onUnbind(listener: OnModelUnboundListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView>?): TicketsCarouselItemViewModelBuilder
    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView>?): TicketsCarouselItemViewModelBuilder
    fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<TicketsCarouselItemViewModel_, TicketsCarouselItemView>?): TicketsCarouselItemViewModelBuilder
    /**
     * The cells as TicketCarouselItemViewModelMapper.convert builds them from the ticket's meta,
     * in the API's order.
     */
    fun textCellData(textCellData: List<CarouselCellTextView.Model>): TicketsCarouselItemViewModelBuilder
    fun ticket(ticket: EventTicket): TicketsCarouselItemViewModelBuilder
    fun ticketGroup(ticketGroup: EventTicketGroup): TicketsCarouselItemViewModelBuilder
    fun displayMode(displayMode: EventTicketGroup.DisplayMode): TicketsCarouselItemViewModelBuilder
    fun colors(colors: Colors): TicketsCarouselItemViewModelBuilder
    fun backgroundColor(backgroundColor: String?): TicketsCarouselItemViewModelBuilder
    fun brightnessModeEnabled(brightnessModeEnabled: Boolean): TicketsCarouselItemViewModelBuilder
    /**
     * Takes a plain flag; nothing in the builder derives it.
     */
    fun cached(cached: Boolean): TicketsCarouselItemViewModelBuilder
    /**
     * The three click setters take nullable lambdas with the tapped ticket, the tapped group, or
     * nothing.
     */
    fun ticketClickListener(ticketClickListener: ((EventTicket) -> Unit)?): TicketsCarouselItemViewModelBuilder
    fun infoClickListener(infoClickListener: ((EventTicketGroup) -> Unit)?): TicketsCarouselItemViewModelBuilder
    fun availableOfflineClickListener(availableOfflineClickListener: (() -> Unit)?): TicketsCarouselItemViewModelBuilder
}
