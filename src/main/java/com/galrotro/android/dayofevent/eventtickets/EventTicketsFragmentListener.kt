/*
 * Routes the event tickets list's callbacks to the fragment that owns them. Most handlers first
 * record an analytics event and then hand off to the fragment's presenter. Dialogs, custom tabs,
 * the map controller, Spotify state and Snapchat sharing are driven directly on the fragment. The
 * class keeps no state of its own and reads the fragment's presenter, current response and helpers
 * at call time. Where a step needs the current response and none is held, that step is skipped or
 * gets a null event id.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.view.MotionEvent
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.galrotro.android.dayofevent.api.model.orderstatus.OrderStatus
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.analytics.HelpAnalyticsData
import com.galrotro.android.dayofevent.eventtickets.analytics.WidgetClickType
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.mvp.hasTicketsWithGooglePay
import com.galrotro.android.dayofevent.generic.content.GenericContentClickHandler
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.navigation.ClickHandlerNavigatorImpl
import com.galrotro.android.dayofevent.orderstatus.OrderStatusDetailsFragment
import com.galrotro.android.dayofevent.widgets.directions.TransitType
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.support.platform.SupportOrigin
import com.galrotro.android.utilities.areAnyNull
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.Ticket
import com.galrotro.domain.common.model.tickets.TicketGroup
import com.galrotro.kotlin.extensions.exhaustive
import com.snap.creativekit.models.SnapLiveCameraContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds only the fragment reference; each override looks up the fragment's members when it is
 * called, so presenter, response and helpers are read fresh on every event rather than captured at
 * construction.
 */
class EventTicketsFragmentListener(
    private val eventTicketsFragment: EventTicketsFragment
) : EventTicketsEpoxyTransformer.Listener {

    override fun onGooglePayPassesClick(
        action: EventTicketsResponse.Action
    ) {
        eventTicketsFragment.presenter.onGooglePayPassesClicked(action)
    }

    override fun onItemTapped(ticketGroup: EventTicketGroup, ticket: EventTicket?) {
        eventTicketsFragment.presenter.onItemTapped(ticketGroup, ticket)
    }

    override fun openTicket(eventTicket: EventTicket, ticketGroup: EventTicketGroup) {
        // Analytics is sent before the presenter opens the ticket; if the fragment holds no
        // response yet, the event id is passed as null rather than the call being skipped.
        eventTicketsFragment.analytics.onOpenTicket(
            eventId = with(eventTicketsFragment) { viewModelRelay.response() }?.eventId,
            eventTicket = eventTicket,
            ticketGroup = ticketGroup
        )

        eventTicketsFragment.presenter.openTicket(eventTicket, ticketGroup)
    }

    override fun openSend(ticketGroup: EventTicketGroup, tickets: List<EventTicket>) {
        eventTicketsFragment.analytics.onClickSell(ticketGroup)

        eventTicketsFragment.presenter.navigateToSend(ticketGroup, tickets)
    }

    /**
     * Unlike openSend, this passes the whole parent response to the presenter along with the group
     * and the chosen tickets.
     */
    override fun openSell(parent: EventTicketsResponse, ticketGroup: EventTicketGroup, tickets: List<EventTicket>) {
        eventTicketsFragment.analytics.onClickSell(ticketGroup)

        eventTicketsFragment.presenter.navigateToSell(parent, ticketGroup, tickets)
    }

    override fun openAdditionalInfo(ticketGroup: EventTicketGroup) {
        // The event id comes from the fragment itself, not from the current response as in
        // openTicket.
        eventTicketsFragment.presenter.navigateToAdditionalNotes(
            eventId = eventTicketsFragment.eventId,
            ticketGroup = ticketGroup
        )
    }

    override fun openAvailableOffline() {
        EventTicketsAvailableOfflineFragment.show(eventTicketsFragment.childFragmentManager)
    }

    override fun openTransferManager(event: Event, ticketGroups: List<TicketGroup>) {
        eventTicketsFragment.presenter.openTransferManager(event, ticketGroups)
    }

    override fun openTransferDetails(event: Event, ticket: Ticket) {
        eventTicketsFragment.presenter.openTransferDetails(event, ticket)
    }

    /**
     * Header and details clicks open the same order status dialog for the fragment's event; the
     * null tag means the dialog cannot later be found by tag.
     */
    override fun onClickHeader(data: OrderStatus) {
        OrderStatusDetailsFragment.newInstance(eventTicketsFragment.eventId, data).show(eventTicketsFragment.childFragmentManager, null)
    }

    override fun onClickDetails(data: OrderStatus) {
        OrderStatusDetailsFragment.newInstance(eventTicketsFragment.eventId, data).show(eventTicketsFragment.childFragmentManager, null)
    }

    override fun onTrackClick(contentContext: GenericContentContext, isTracking: Boolean) {
        eventTicketsFragment.analytics.onClickTrackingHeart(contentContext, isTracking)
    }

    /**
     * Analytics records every click first, including clicks with a null action and CyneTor actions
     * that carry no config and are then ignored.
     */
    override fun onClick(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?) {
        eventTicketsFragment.analytics.onClickGenericContent(contentContext, action)

        // CyneTor clicks go to the presenter only when a config exists; a CyneTor action
        // without one is ignored. Other non-null actions go to the shared generic click handler.
        if (action is GenericContent.Item.ItemAction.Action.CyneTor) {
            val config = action.meta?.cyneTorConfig
            if (config != null) {
                eventTicketsFragment.presenter.onCyneTorItemClicked(config)
            }
        } else if (action == null) {
            eventTicketsFragment.logger.w("EventTicketsFragment", "Item clicked with no action: $contentContext")
        } else {
            // A new navigator and on-click callback are built for each click from the fragment's
            // custom tabs controller and redirector, so they use whatever instances the fragment
            // holds at that moment.
            GenericContentClickHandler.handleClick(
                eventTicketsFragment,
                ClickHandlerNavigatorImpl(eventTicketsFragment.customTabsController, eventTicketsFragment.authenticatedRedirector),
                action,
                EventTicketsFragmentOnClick(eventTicketsFragment),
            )
        }
    }

    override fun onWeatherAttributionClicked() {
        // checkNotNull throws IllegalStateException when the fragment has no activity, and
        // requireContext throws in the same case, so this must only run while the fragment is
        // attached.
        eventTicketsFragment.customTabsController.safeOpen(
            checkNotNull(eventTicketsFragment.activity),
            eventTicketsFragment.requireContext().getString(R.string.sg_dark_sky_url).toUri(),
        )
    }

    override fun onClickHelpfulLink(action: EventTicketsResponse.Action) {
        // The calendar type is handled by the fragment and every other type goes to the presenter;
        // navigation happens first and does not depend on a response being held.
        when (action.type) {
            EventTicketsResponse.Action.Type.CALENDAR -> {
                // special handling for the calendar, handle it locally
                eventTicketsFragment.onClickCalendar()
            }
            else -> eventTicketsFragment.presenter.navigateToHelpfulLink(action)
        }.exhaustive

        // HelpAnalyticsData is built from the response, so with no response the link is still
        // opened but the click is not tracked.
        val response = with(eventTicketsFragment) { viewModelRelay.response() }
        if (response != null) {
            eventTicketsFragment.analytics.onHelpfulLinkClick(action, HelpAnalyticsData.from(response), SupportOrigin.EVENT_TICKETS)
        }
    }

    override fun onClick(data: ListingTransferData, action: ListingTransferData.Action) {
        eventTicketsFragment.analytics.onListingTransferActionClick(data, action)
        eventTicketsFragment.presenter.onListingTransferActionClick(data, action)
    }

    override fun onClickCollapsedButton(data: ListingTransferData) {
        eventTicketsFragment.presenter.onTransferListingMultiActionClick(data)
    }

    override fun onTicketShown(ticketGroup: EventTicketGroup, eventTicket: EventTicket) {
        // The shown ticket is tracked only when a response with a non-null eventId is held;
        // otherwise the event is dropped.
        with(eventTicketsFragment) { viewModelRelay.response() }?.eventId?.let { eventId ->
            eventTicketsFragment.analytics.onTicketShown(eventId, ticketGroup, eventTicket, ticketGroup.hasTicketsWithGooglePay())
        }
    }

    override fun onErrorRetryClick() {
        eventTicketsFragment.presenter.reload()
    }

    override fun onClickWidget(widgetContext: GenericContentContext.Widgets, widgetClickType: WidgetClickType) {
        eventTicketsFragment.analytics.onClickWidget(widgetContext, widgetClickType)
    }

    override fun onLyftDataLoaded(costEstimate: LyftCostEstimate?, eta: LyftEta?) {
        eventTicketsFragment.presenter.updateLyftData(costEstimate, eta)
    }

    override fun onHeaderLoaded() {
        // Resumes the enter transition that was held until the header had content, within the
        // fragment's default delay bound.
        eventTicketsFragment.runPostponedEnterTransition()
    }

    /**
     * Unlike onClickHelpfulLink, a calendar action is not special-cased here: every non-null
     * action goes to the presenter, and analytics uses the help pill origin.
     */
    override fun onClickHelpHeaderTab(action: EventTicketsResponse.Action?) {
        // A tab without an action does nothing, not even analytics.
        if (action == null) {
            return
        }

        eventTicketsFragment.presenter.navigateToHelpfulLink(action)
        with(eventTicketsFragment) { viewModelRelay.response() }?.let { response ->
            eventTicketsFragment.analytics.onHelpfulLinkClick(action, HelpAnalyticsData.from(response), SupportOrigin.EVENT_TICKETS_HELP_PILL)
        }
    }

    override fun onGenericListViewMoreClick(
        contentContext: GenericContentContext,
        bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData,
        items: List<WidgetsResponse.Widget.GenericList.Item>
    ) {
        eventTicketsFragment.analytics.onClickGenericListViewMore(contentContext)
        eventTicketsFragment.presenter.onGenericListViewMoreClicked(
            source = (contentContext as? GenericContentContext.Widgets)?.widget,
            eventId = eventTicketsFragment.eventId,
            bannerData = bannerData,
            items = items
        )
    }

    override fun onPermissionsButtonClicked(widgetData: WidgetData) {
        // Track the widget click
        eventTicketsFragment.analytics.trackWidgetClick(widgetData)
        // request permission
        eventTicketsFragment.mapWidgetController.requestPermissions()
    }

    override fun onTransitButtonClicked(widgetData: WidgetData, transitType: TransitType) {
        // Track the widget click
        eventTicketsFragment.analytics.trackWidgetClick(widgetData)
        // update the directions state
        eventTicketsFragment.mapWidgetController.updateTransitType(transitType)
    }

    override fun onMapFrameClicked(
        widgetData: WidgetData,
        directionsData: WidgetsResponse.Widget.Directions.Data,
        event: MotionEvent?
    ) {
        // When mapHoverView is null the tap is dropped; otherwise the motion event goes to its
        // simulateClick together with a callback carrying the widget and directions data.
        eventTicketsFragment.mapHoverView?.simulateClick(
            event,
            EventTicketsFragmentOnMapFrameClicked(
                fragment = eventTicketsFragment,
                widgetData = widgetData,
                data = directionsData
            )
        )
    }

    /**
     * Runs on the IO dispatcher from the launch in onSnapchatUnlockStickerButtonClicked. It reads
     * the sticker file, builds the sticker and applies layout values from meta, then switches to
     * Main to open the camera.
     */
    private suspend fun generateSnapchatSticker(meta: WidgetsResponse.Widget.Snapchat.Data.Button.Value.Meta?) {
        // Any exception while fetching the file shows the generic Snapchat error and ends the
        // call; with a null meta, a null url is passed to the cache.
        val stickerFile = try {
            eventTicketsFragment.snapchatDiskCache.getSnapchatStickerFile(meta?.stickerUrl)
        } catch (e: Exception) {
            eventTicketsFragment.showError(R.string.sg_open_snapchat_general_error)
            return
        }

        // A thrown exception shows the error, but a null sticker, from a null factory or a null
        // result, ends the call silently through the elvis return.
        val sticker = try {
            eventTicketsFragment.snapMediaFactory?.getSnapStickerFromFile(stickerFile)
        } catch (e: Exception) {
            eventTicketsFragment.showError(R.string.sg_open_snapchat_general_error)
            return
        } ?: return

        // apply additional configuration parameters from the Galrotro API
        meta?.also { snapchatMeta ->
            sticker.widthDp = snapchatMeta.width
            sticker.heightDp = snapchatMeta.height
            sticker.posX = snapchatMeta.posX
            sticker.posY = snapchatMeta.posY
            sticker.rotationDegreesClockwise = snapchatMeta.rotation
        }

        // The sticker is set on a new live camera content, whose attachmentUrl stays null when
        // meta is null.
        val liveCameraContent = SnapLiveCameraContent().also {
            it.snapSticker = sticker
            it.attachmentUrl = meta?.attachmentUrl
        }

        // The sticker is loaded off the main thread; the content is started on the main thread
        withContext(Dispatchers.Main) {
            // If snapCreativeKitApi is null at this point, the elvis branch shows the generic
            // error instead of opening the camera.
            eventTicketsFragment.snapCreativeKitApi?.openLiveCamera(liveCameraContent)
                ?: run {
                    eventTicketsFragment.showError(R.string.sg_open_snapchat_general_error)
                }
        }

    }

    override fun onSnapchatUnlockStickerButtonClicked(meta: WidgetsResponse.Widget.Snapchat.Data.Button.Value.Meta?, widgetData: WidgetData?) {
        // All three values must be present before anything else happens; if any is missing, the
        // error shows and neither analytics nor the coroutine runs. The coroutine still reaches
        // the factory and API through safe calls.
        if (areAnyNull(eventTicketsFragment.snapMediaFactory, eventTicketsFragment.snapCreativeKitApi, meta)) {
            eventTicketsFragment.showError(R.string.sg_open_snapchat_general_error)
            return
        }
        // widgetData is optional; without it the click is not tracked, but the sticker is still
        // generated.
        widgetData?.let {
            eventTicketsFragment.analytics.onClickWidget(
                GenericContentContext.Widgets(it.widget, it.eventId),
                WidgetClickType.SNAPCHAT
            )
        }

        // lifecycleScope cancels the coroutine when the fragment's lifecycle is destroyed, and the
        // IO dispatcher keeps the disk read off the main thread.
        eventTicketsFragment.lifecycleScope.launch(Dispatchers.IO) {
            generateSnapchatSticker(meta)
        }
    }

    /**
     * Both Spotify callbacks wrap their arguments in a SpotifyAudioChange, so song and play-state
     * updates reach the fragment through the single updateSpotifyData entry point.
     */
    override fun currentSongChanged(songUrl: String, trackNum: Int) {
        eventTicketsFragment.updateSpotifyData(
            EventTicketsFragment.SpotifyAudioChange.CurrentSongUrlChanged(songUrl, trackNum)
        )
    }

    override fun songStateChanged(state: PlayPause.State, mediaUrl: String?) {
        eventTicketsFragment.updateSpotifyData(
            EventTicketsFragment.SpotifyAudioChange.StateChanged(state, mediaUrl)
        )
    }

    override fun navigateToSpotifyApp(spotifyUrl: String?, widgetData: WidgetData?) {
        // Tracking and navigation are independent: tracking needs widgetData, navigation needs a
        // non-null url, and either can happen without the other.
        widgetData?.let {
            eventTicketsFragment.analytics.onClickWidget(
                GenericContentContext.Widgets(it.widget, it.eventId),
                WidgetClickType.SPOTIFY
            )
        }
        if (spotifyUrl != null) {
            eventTicketsFragment.presenter.navigateToSpotifyApp(spotifyUrl)
        }
    }

    override fun viewRecycledUpdateState() {
        // A recycled player view resets the stored state to INITIAL_RECYCLED with no media url.
        eventTicketsFragment.updateSpotifyData(
            EventTicketsFragment.SpotifyAudioChange.StateChanged(PlayPause.State.INITIAL_RECYCLED, null)
        )
        // The shared media player is paused only if it is playing, so playback stops together with
        // its recycled view.
        if (eventTicketsFragment.mediaPlayer.isPlaying) {
            eventTicketsFragment.mediaPlayer.pause()
        }
    }
}
