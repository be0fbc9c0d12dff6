package com.galrotro.android.dayofevent.ticketsale

import androidx.fragment.app.Fragment
import com.galrotro.android.dayofevent.ui.DayOfEventScreen

/**
 * Opens the sale screen: for some tickets of a group, or for a listing to reprice or delist.
 */
class TicketSaleRouter {
    fun fragmentFor(screen: DayOfEventScreen.Sell): Fragment = when (screen) {
        is DayOfEventScreen.Sell.Ticket -> TicketSaleFragment.newInstance(
            parent = screen.parent,
            ticketGroup = screen.ticketGroup,
            tickets = screen.tickets,
        )
        is DayOfEventScreen.Sell.Listing -> TicketSaleFragment.newInstance(
            parent = screen.parent,
            ticketGroupId = screen.ticketGroupId,
            listing = screen.listing,
        )
    }
}
