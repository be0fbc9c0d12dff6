package com.galrotro.android.dayofevent.ui

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentEventTicketsPointer
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsCard

/**
 * The day-of-event screens that open as fragments in the host, over the My tickets feed.
 */
sealed class DayOfEventFragmentDestination {
    sealed class EventTickets : DayOfEventFragmentDestination() {
        /** The tickets of the event that the feed's pointer names. */
        data class Home(val pointer: MyTicketsBuzzfeedContentEventTicketsPointer) : EventTickets()
    }

    /**
     * Opened through navigateToFragment; when the router gives no fragment for it, nothing opens.
     */
    data class MembershipCard(val cardId: String, val card: MyTicketsCard) : DayOfEventFragmentDestination()
}
