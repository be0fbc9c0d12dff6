package com.galrotro.android.dayofevent.ticketsale

import androidx.fragment.app.Fragment
import com.galrotro.android.dayofevent.ui.DayOfEventScreen

/**
 * Opens the sale screen: for some tickets of a group, or for a listing to reprice or delist; and,
 * over the sale screen, what follows a listing made only on the NFL's exchange.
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

    /**
     * The NFL listing's success sheet over [sale], which leaves when the sheet closes (the offer to
     * list it on GalroTro too is not in the build yet).
     */
    fun openEnhancedNFLFlow(sale: TicketSaleFragment, screen: DayOfEventScreen.EnhancedNFLFlow) {
        TicketSaleNFLSuccessBottomSheetDialog.newInstance(sale.requireContext(), screen.quantity).apply {
            setOnDismissListener(sale)
            show()
        }
    }
}
