package com.galrotro.android.dayofevent.ui

import com.galrotro.android.dayofevent.api.model.core.internal.ListOnGalroTroRequest
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.api.model.sales.EligiblePayoutMethod
import com.galrotro.api.model.sales.ListingPayoutMethodStatus
import com.galrotro.api.model.sales.PayoutMethod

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

    /** The sale screen ([com.galrotro.android.dayofevent.ticketsale.TicketSaleRouter]): some tickets of a group, or a listing. */
    sealed class Sell : DayOfEventScreen() {
        data class Ticket(val parent: EventTicketsResponse, val ticketGroup: EventTicketGroup, val tickets: List<EventTicket>) : Sell()
        data class Listing(val parent: EventTicketsResponse, val ticketGroupId: String?, val listing: EventTicketListings.Listing) : Sell()
    }

    /** What the sale screen opens: the payout method and the recoupment card pickers. */
    sealed class TicketSale : DayOfEventScreen() {
        data class SelectPayoutMethod(
            val tag: DayOfEventNavigator.Tag,
            val verifiedPhoneRequired: Boolean,
            val payoutMethodStatus: ListingPayoutMethodStatus?,
            val payoutMethods: List<PayoutMethod>?,
            val eligiblePayoutMethods: List<EligiblePayoutMethod>?,
            val selectedPayoutMethodId: String?,
        ) : TicketSale()

        data class SelectPaymentMethod(val tag: DayOfEventNavigator.Tag) : TicketSale()

        companion object {
            const val REQUEST_SELECT_PAYMENT_METHOD = 4201
        }
    }

    /** After a listing made only on the NFL Ticket Exchange: the offer to list it on GalroTro too. */
    data class EnhancedNFLFlow(val request: ListOnGalroTroRequest, val quantity: Int) : DayOfEventScreen()
}
