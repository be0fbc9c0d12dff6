/*
 * Declares the contract for the ticket screen presenter. It is bound to an EventTicketsView and
 * also acts as the presenter for the edit-marketplace bottom sheet dialog. Setup calls supply the
 * event id or the initial content. The remaining methods receive user actions such as opening
 * tickets or PDFs, selling, sending, transfers, Google Pay passes, and Spotify, Lyft and list
 * widget interactions.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.ticketsale.TicketSaleEditMarketplaceBottomSheetDialog
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause
import com.galrotro.android.mvp.presenter.Presenter
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.Ticket
import com.galrotro.domain.common.model.tickets.TicketGroup
import com.galrotro.domain.common.model.venue.commerce.CyneTorConfig

/**
 * Because it extends the edit-marketplace dialog's presenter contract, one instance handles both
 * the ticket list and that dialog's callbacks.
 */
interface EventTicketsPresenter : Presenter<EventTicketsView>, TicketSaleEditMarketplaceBottomSheetDialog.EditMarketPlacePresenter {
    fun setEventId(eventId: String)
    fun setInitialData(it: EventTicketContent)

    fun openTicket(eventTicket: EventTicket, ticketGroup: EventTicketGroup)
    fun navigateToSell(parent: EventTicketsResponse, ticketGroup: EventTicketGroup, tickets: List<EventTicket>)
    fun openPdf(ticketGroup: EventTicketGroup)
    fun onListingTransferActionClick(data: ListingTransferData, action: ListingTransferData.Action)
    fun onTransferListingMultiActionClick(data: ListingTransferData)
    fun navigateToHelpfulLink(action: EventTicketsResponse.Action)
    fun navigateToSend(ticketGroup: EventTicketGroup, tickets: List<EventTicket>)
    fun openTransferDetails(event: Event, ticket: Ticket)
    fun openTransferManager(event: Event, ticketGroups: List<TicketGroup>)
    fun listingTransferBottomSheetClosed()
    fun reload()
    fun setMapData(mapData: EventTicketsViewModel.MapData)
    fun onCyneTorItemClicked(config: CyneTorConfig)
    fun onMultiplePassesSelected(multiUrl: String?)
    fun onGooglePayPassesClicked(action: EventTicketsResponse.Action)
    fun onGooglePayPassGroupSelected(eventTicketGroup: EventTicketGroup)
    fun onGooglePayPassSelected(eventTicket: EventTicket)
    /**
     * currentTrackIndex defaults to null, so callers may pass only the play state.
     */
    fun updateSpotifyData(data: PlayPause, currentTrackIndex: Int? = null)
    fun navigateToSpotifyApp(path: String)
    /**
     * Both Lyft values are nullable, so either one may be absent when the update is sent.
     */
    fun updateLyftData(costEstimate: LyftCostEstimate?, eta: LyftEta?)
    fun navigateToAdditionalNotes(eventId: String?, ticketGroup: EventTicketGroup)
    fun onItemTapped(ticketGroup: EventTicketGroup, ticket: EventTicket?)
    /**
     * source and eventId may be null, but the banner data and the item list are required.
     */
    fun onGenericListViewMoreClicked(source: WidgetsResponse.Widget?, eventId: String?, bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData, items: List<WidgetsResponse.Widget.GenericList.Item>)
    fun onReturnTicketsClicked(url: String)
}
