/*
 * Declares what the presenter can ask of the event tickets screen. The sheet methods come in sets:
 * the listing/transfer sheet is opened with one card's data, can then be refreshed with the
 * transfer-sell Model, and is closed, while the marketplace sheet is opened with its data and then
 * synced with each State. The show and hide calls for progress and for the PDF snackbar come in
 * pairs.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import android.net.Uri
import androidx.annotation.StringRes
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellController
import com.galrotro.android.dayofevent.ticketsale.TicketSaleEditMarketplaceBottomSheetDialog

/**
 * The event tickets screen as its presenter drives it: the screen's model, messages, progress, and
 * the sheets and pickers it opens.
 */
interface EventTicketsView {
    fun setModel(eventTicketsViewModel: EventTicketsViewModel)

    fun showSuccessSnackbar(@StringRes stringRes: Int)

    fun showErrorSnackbar(@StringRes stringRes: Int)

    fun showPdfLoadingSnackbar()

    fun hidePdfLoadingSnackbar()

    fun showProgress()

    fun hideProgress()

    fun openListingTransferBottomSheet(listingTransferData: ListingTransferData)

    /**
     * The Model's pendingCancels set lets the open sheet show a cancel's progress and disable its
     * button, as EventTicketsTransferSellBottomSheetDialog.syncTransferState does.
     */
    fun syncListingTransferBottomSheet(transferSellModel: EventTicketsTransferSellController.Model)

    fun closeListingTransferBottomSheet()

    fun openEditMarketPlaceBottomSheet(data: TicketSaleEditMarketplaceBottomSheetDialog.EditMarketplaceData)

    fun syncEditMarketplaceBottomSheet(state: TicketSaleEditMarketplaceBottomSheetDialog.State)

    fun openPartnerCodesBottomSheet(listing: EventTicketListings.Listing)

    fun openPdfBottomSheet(ticketGroups: List<EventTicketGroup>)

    fun openGooglePayPasses(uri: Uri)

    fun showGooglePayPassesError()

    fun openGooglePayPassesBottomSheet(ticketGroups: List<EventTicketGroup>, multiUrl: String?)

    /**
     * Takes one group rather than a list; multiUrl is nullable here, as it is in the list variant
     * above.
     */
    fun openGooglePayPassesGroupBottomSheet(group: EventTicketGroup, multiUrl: String?)

    /**
     * Takes the address as a plain String, unlike openGooglePayPasses, which takes a Uri.
     */
    fun openReturnTickets(url: String)

    fun prepMapWidgetHoverView(directions: WidgetsResponse.Widget.Directions)
}

/** Whether any ticket of the group can be saved to Google Pay. */
fun EventTicketGroup.hasTicketsWithGooglePay(): Boolean = tickets.any { !it.googlePayUrl.isNullOrEmpty() }
