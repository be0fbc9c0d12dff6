package com.galrotro.android.dayofevent.ticketsale

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.ticketsale.listonseatgeek.ListOnGalroTroBottomSheetDialogFragment
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.sdk.ui.activity.payment.SdkPaymentMethodsActivity
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsListFragment

/**
 * Opens the sale screen: for some tickets of a group, or for a listing to reprice or delist; and,
 * over the sale screen, what follows a listing made only on the NFL's exchange and the recoupment card picker.
 */
class TicketSaleRouter {
    /**
     * For new tickets it passes the group and tickets; for an existing listing, the group id and
     * the listing.
     */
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
     * The NFL listing's success sheet over [sale], then the offer to list it on GalroTro too, which
     * tells [sale] (its target) when it closes, so the sale screen leaves.
     */
    @Suppress("DEPRECATION")
    fun openEnhancedNFLFlow(sale: TicketSaleFragment, screen: DayOfEventScreen.EnhancedNFLFlow) {
        // The offer is made only when the success sheet is dismissed, so the two never show
        // together.
        TicketSaleNFLSuccessBottomSheetDialog.newInstance(sale.requireContext(), screen.quantity).apply {
            setOnDismissListener {
                // The target fragment is how the offer tells the sale screen that it closed.
                ListOnGalroTroBottomSheetDialogFragment.create(screen.request).apply { setTargetFragment(sale, 0) }
                    .show(sale.parentFragmentManager, ListOnGalroTroBottomSheetDialogFragment.TAG)
            }
            show()
        }
    }

    /**
     * The saved cards, to pick the recoupment card, started for its result by the sale screen
     * shown under [screen]'s tag.
     */
    @Suppress("DEPRECATION")
    fun selectPaymentMethod(activity: FragmentActivity, screen: DayOfEventScreen.TicketSale.SelectPaymentMethod) {
        // The sale fragment is found by the screen's tag; if none is found, nothing starts. The
        // result comes back under REQUEST_SELECT_PAYMENT_METHOD.
        activity.supportFragmentManager.findFragmentByTag(screen.tag.name)?.startActivityForResult(
            Intent(activity, SdkPaymentMethodsActivity::class.java)
                .putExtra("com.galrotro.android.extraKeys.PAYMENT_SELECTION_MODE", SdkPaymentMethodsListFragment.SelectionMode.RECOUPMENT),
            DayOfEventScreen.TicketSale.REQUEST_SELECT_PAYMENT_METHOD,
        )
    }
}
