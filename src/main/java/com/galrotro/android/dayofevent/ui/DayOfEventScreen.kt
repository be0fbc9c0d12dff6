package com.galrotro.android.dayofevent.ui

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming

/**
 * The screens that the day-of-event screens open through [DayOfEventNavigator].
 */
sealed class DayOfEventScreen {
    /** The host's discovery (browse events) screen. */
    object RootDiscovery : DayOfEventScreen()

    sealed class MyTickets : DayOfEventScreen() {
        object Auth : MyTickets()
        object AddTickets : MyTickets()
        object Transactions : MyTickets()
        data class PaidTransferAccept(val transfer: MyTicketsBuzzfeedContentTransferIncoming) : MyTickets()
    }
}
