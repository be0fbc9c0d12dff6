package com.galrotro.android.dayofevent.ui

import android.net.Uri
import com.galrotro.android.dayofevent.api.model.core.internal.ListOnGalroTroRequest
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.api.model.checkout.PaymentMethodCardType
import com.galrotro.api.model.sales.EligiblePayoutMethod
import com.galrotro.api.model.sales.ListingPayoutMethodStatus
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.Ticket
import com.galrotro.domain.common.model.tickets.TicketGroup

/**
 * The screens that the day-of-event screens open through [DayOfEventNavigator].
 */
sealed class DayOfEventScreen {
    /** The host's discovery (browse events) screen. */
    object RootDiscovery : DayOfEventScreen()

    /**
     * PaidTransferAccept opens through TransferAcceptRouter; the other screens here go to the
     * router.
     */
    sealed class MyTickets : DayOfEventScreen() {
        object Auth : MyTickets()
        object AddTickets : MyTickets()
        object Transactions : MyTickets()
        data class PaidTransferAccept(val transfer: MyTicketsBuzzfeedContentTransferIncoming) : MyTickets()
    }

    /** The event tickets screen's ways out. */
    sealed class EventTickets : DayOfEventScreen() {
        /** The tickets of a group as cards with their barcodes, [Data.ticketId] first. */
        data class Carousel(val data: Data) : EventTickets() {
            data class Data(val eventId: String, val ticketGroupId: String, val ticketId: String?)
        }

        sealed class Ticket : EventTickets() {
            data class Pdf(val uri: Uri) : Ticket()
            data class Screenshot(val ticket: EventTicket, val ticketGroup: EventTicketGroup) : Ticket()
        }

        sealed class HelpfulLinks : EventTickets() {
            data class Support(val meta: EventTicketsResponse.Action.Meta) : HelpfulLinks()
            data class Directions(val action: EventTicketsResponse.Action) : HelpfulLinks()
        }

        data class AdditionalNotes(val eventId: String?, val ticketGroup: EventTicketGroup) : EventTickets()
        data class SpotifyOpenApp(val path: String) : EventTickets()
        data class GenericList(
            val widget: WidgetsResponse.Widget?,
            val eventId: String?,
            val bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData,
            val items: List<WidgetsResponse.Widget.GenericList.Item>,
        ) : EventTickets()
    }

    /** The sale screen ([com.galrotro.android.dayofevent.ticketsale.TicketSaleRouter]): some tickets of a group, or a listing. */
    sealed class Sell : DayOfEventScreen() {
        /**
         * When the router gives a fragment, both open tagged Sale, with back-stack entries named
         * "Ticket" and "Listing".
         */
        data class Ticket(val parent: EventTicketsResponse, val ticketGroup: EventTicketGroup, val tickets: List<EventTicket>) : Sell()
        data class Listing(val parent: EventTicketsResponse, val ticketGroupId: String?, val listing: EventTicketListings.Listing) : Sell()
    }

    /** Sending a group's tickets to someone. */
    data class Send(val ticketGroup: EventTicketGroup, val tickets: List<EventTicket>) : DayOfEventScreen()

    /**
     * In both, tag names the screen this one reports back to (see DayOfEventNavigator.Tag).
     */
    data class TransferManager(val tag: DayOfEventNavigator.Tag, val event: Event, val ticketGroups: List<TicketGroup>) : DayOfEventScreen()
    data class TransferDetails(val tag: DayOfEventNavigator.Tag, val event: Event, val ticket: Ticket) : DayOfEventScreen()

    /** The screens that the paid transfer accept screen ([tag]) starts for a result. */
    sealed class TransferAccept : DayOfEventScreen() {
        /**
         * startForResult looks up the fragment shown under this tag's name; with no such fragment
         * nothing is started. The paid transfer accept screen is added under TransferAccept.
         */
        abstract val tag: DayOfEventNavigator.Tag

        /** Asks the card's verification code again. */
        data class VerifyCard(
            override val tag: DayOfEventNavigator.Tag,
            val cardType: PaymentMethodCardType,
            val lastFourDigits: String?,
            val message: String?,
        ) : TransferAccept()

        /** Adds a card; the errors of the last payment are shown on the form. */
        data class PaymentMethodsAdd(
            override val tag: DayOfEventNavigator.Tag,
            val paymentErrors: List<ApiError>,
        ) : TransferAccept()

        companion object {
            /**
             * The codes the starting fragment gets back with the result; they differ from each
             * other and from REQUEST_SELECT_PAYMENT_METHOD, so the code alone tells which screen
             * answered.
             */
            const val REQUEST_VERIFICATION_CODE = 4301
            const val REQUEST_PAYMENT_ADD = 4302
        }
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
            /**
             * Kept apart from the transfer accept codes (4301, 4302).
             */
            const val REQUEST_SELECT_PAYMENT_METHOD = 4201
        }
    }

    /** After a listing made only on the NFL Ticket Exchange: the offer to list it on GalroTro too. */
    data class EnhancedNFLFlow(val request: ListOnGalroTroRequest, val quantity: Int) : DayOfEventScreen()
}
