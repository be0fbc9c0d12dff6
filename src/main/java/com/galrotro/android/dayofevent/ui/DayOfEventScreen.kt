package com.galrotro.android.dayofevent.ui

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.api.model.checkout.PaymentMethodCardType
import com.galrotro.domain.common.model.error.ApiError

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

    /** The screens that the paid transfer accept screen ([tag]) starts for a result. */
    sealed class TransferAccept : DayOfEventScreen() {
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
            const val REQUEST_VERIFICATION_CODE = 4301
            const val REQUEST_PAYMENT_ADD = 4302
        }
    }
}
