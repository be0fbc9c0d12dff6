/*
 * Turns a tickets-carousel view model into a list of Epoxy models, one carousel item per ticket. A
 * no-content state or a null ticket list gives an empty list. Otherwise every item shares the view
 * model's ticket group, brightness flag and cache flag, and passes its clicks to the optional
 * Listener.
 */
package com.galrotro.android.dayofevent.ticketscarousel

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.ticketscarousel.mvp.TicketsCarouselViewModel
import com.galrotro.android.dayofevent.ticketscarousel.view.TicketCarouselItemViewModelMapper
import com.galrotro.android.dayofevent.ticketscarousel.view.TicketsCarouselItemViewModel_

object TicketsCarouselEpoxyTransformer {

    /**
     * With a null listener the click lambdas are still set but do nothing.
     */
    fun convert(viewModel: TicketsCarouselViewModel, listener: Listener? = null): List<EpoxyModel<*>> {
        return when (viewModel) {
            is TicketsCarouselViewModel.NoContentViewModel -> emptyList()
            is TicketsCarouselViewModel.ContentViewModel -> {
                val ticketGroup = viewModel.ticketGroup
                // Each model's Epoxy id is the ticket id. The cached flag is true only when the
                // parent response's meta cache value is exactly true, so a null meta counts as
                // false.
                viewModel.tickets.mapToListOrEmpty { eventTicket ->
                    TicketsCarouselItemViewModel_()
                        .textCellData(TicketCarouselItemViewModelMapper.convert(eventTicket))
                        .displayMode(ticketGroup.displayMode)
                        .id(eventTicket.id)
                        .ticketGroup(ticketGroup)
                        .ticket(eventTicket)
                        .colors(Colors())
                        .ticketClickListener { ticket -> listener?.onTicketClick(ticket, ticketGroup) }
                        .backgroundColor(ticketGroup.banner?.backgroundColor)
                        .brightnessModeEnabled(viewModel.brightnessModeEnabled)
                        .infoClickListener { group -> listener?.onInfoClick(group) }
                        .availableOfflineClickListener { listener?.onClickAvailableOffline() }
                        .cached(viewModel.parent.meta?.cache == true)
                }
            }
        }
    }

    /**
     * Maps a list without failing on null: a null list gives an empty list.
     */
    private fun <T, R> List<T>?.mapToListOrEmpty(block: (T) -> R): List<R> {
        return if (this != null) {
            map(block)
        } else {
            emptyList()
        }
    }

    interface Listener {
        fun onTicketClick(eventTicket: EventTicket, ticketGroup: EventTicketGroup)
        fun onInfoClick(ticketGroup: EventTicketGroup)
        fun onClickAvailableOffline()
    }
}
