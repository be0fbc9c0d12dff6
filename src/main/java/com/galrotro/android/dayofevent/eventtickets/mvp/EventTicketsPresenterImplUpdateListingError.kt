/*
 * View action for a failed listing update. It first moves the edit-marketplace bottom sheet into
 * its error state, then logs under the presenter's tag and shows the network-issue snackbar.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.ticketsale.TicketSaleEditMarketplaceBottomSheetDialog

internal class EventTicketsPresenterImplUpdateListingError(
    private val presenter: EventTicketsPresenterImpl
) : Function1<EventTicketsView, Unit> {
    override fun invoke(view: EventTicketsView) {
        view.syncEditMarketplaceBottomSheet(TicketSaleEditMarketplaceBottomSheetDialog.State.ERROR)
        // A fresh Exception is logged, carrying no cause from the failed request.
        presenter.logger.e(EventTicketsPresenterImpl.TAG, "Update listing error", Exception())
        view.showErrorSnackbar(R.string.sg_error_network_issue)
    }
}
