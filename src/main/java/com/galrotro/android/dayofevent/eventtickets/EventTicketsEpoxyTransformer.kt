/*
 * Turns event-ticket screen state into Epoxy models and holds small layout helpers. convertHeader
 * picks one of two header models from the display layout. convert reads the response colours and
 * hands all model building to an EventTicketsEpoxyModelFactory along with a Listener. The Listener
 * gathers the callbacks of many views into one interface, so a single implementation receives the
 * screen's clicks.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.content.pm.PackageManager

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.api.model.core.EventTicketContentProvider
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout
import com.galrotro.android.dayofevent.eventtickets.analytics.WidgetClickType
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsHeaderViewModel
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsViewModel
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsHelpfulLinksView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsListingTransferView
import com.galrotro.android.dayofevent.eventtickets.view.Position
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.android.dayofevent.orderstatus.view.OrderStatusHeaderView
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderCustomTicketsViewModel_
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderHeadlineView
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderView
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderViewModel_
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetView
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListView
import com.galrotro.android.dayofevent.widgets.snapchat.InteropSnapchatWidgetView
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetView
import com.galrotro.android.dayofevent.widgets.weather.WeatherAttributionView
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.Ticket
import com.galrotro.domain.common.model.tickets.TicketGroup
import com.galrotro.domain.common.model.tickets.TicketMeta

object EventTicketsEpoxyTransformer {

    /**
     * Both header models get a fixed id, so Epoxy treats each new header as the same item. Only
     * the standard header receives the listener, helpful-link action and data.
     */
    @Suppress("UNCHECKED_CAST")
    fun convertHeader(
        viewModel: EventTicketsHeaderViewModel,
        listener: Listener,
        helpfulLinkAction: EventTicketsResponse.Action? = null,
    ): EpoxyModel<*> {
        return if (viewModel.isCustomTicket()) {
            EventTicketsHeaderCustomTicketsViewModel_()
                .id("dummy_event_tickets_header")
        } else {
            EventTicketsHeaderViewModel_()
                .listener(listener)
                .helpfulLinkAction(helpfulLinkAction)
                .data(viewModel.data)
                .id("event_tickets_header")
        }
    }

    /**
     * Returns true only when displayInfo exists and its layout is LAYERED_IMAGE. A null
     * displayInfo yields false, so the standard header is chosen.
     */
    private fun EventTicketContentProvider.isCustomTicket(): Boolean {
        return data.displayInfo?.layout == EventTicketDisplayInfoLayout.LAYERED_IMAGE
    }

    fun convert(viewModel: EventTicketsViewModel, context: Context, listener: Listener): List<EpoxyModel<*>> {
        val result = mutableListOf<EpoxyModel<*>>()
        // Colours come only from loaded Content data. In any other state, or when display info is
        // missing, the default Colors() is used below.
        val colors = (viewModel.eventTicketsData as? DayOfEventData.Content<EventTicketsResponse>)?.response?.displayInfo?.colors
        // run scopes build() to the factory, and the models it returns are appended to result.
        EventTicketsEpoxyModelFactory(viewModel, listener, colors ?: Colors(), context).run {
            result.addAll(build())
        }

        return result
    }

    /**
     * Acts as the screen's single callback surface. It extends the listed view listeners and adds
     * the ticket, transfer, widget and Lyft callbacks that the factory and the action classes
     * call.
     */
    @Suppress("EmptyMethod")
    interface Listener :
        OrderStatusHeaderView.HeaderListener,
        OrderStatusHeaderView.DetailsListener,
        GenericContentEpoxyTransformer.Listener,
        GenericListView.Companion.Listener,
        EventTicketsHelpfulLinksView.Listener,
        EventTicketsListingTransferView.Listener,
        WeatherAttributionView.Listener,
        EventTicketsHeaderView.Listener,
        EventTicketsHeaderHeadlineView.Listener,
        MapWidgetView.Listener,
        InteropSnapchatWidgetView.Listener,
        InteropSpotifyWidgetView.Listener {

        fun onErrorRetryClick()

        fun onGooglePayPassesClick(action: EventTicketsResponse.Action)

        /**
         * OpenSendTicketAction always passes a one-element tickets list here.
         */
        fun openSend(ticketGroup: EventTicketGroup, tickets: List<EventTicket>)

        fun openSell(parent: EventTicketsResponse, ticketGroup: EventTicketGroup, tickets: List<EventTicket>)

        fun openTicket(eventTicket: EventTicket, ticketGroup: EventTicketGroup)

        fun onTicketShown(ticketGroup: EventTicketGroup, eventTicket: EventTicket)

        fun openTransferDetails(event: Event, ticket: Ticket)

        fun openTransferManager(event: Event, ticketGroups: List<TicketGroup>)

        fun openAdditionalInfo(ticketGroup: EventTicketGroup)

        fun onItemTapped(ticketGroup: EventTicketGroup, ticket: EventTicket? = null)

        fun onClickWidget(widgetContext: GenericContentContext.Widgets, widgetClickType: WidgetClickType)

        /**
         * Both arguments default to null, so a caller can report only the values it has.
         */
        fun onLyftDataLoaded(costEstimate: LyftCostEstimate? = null, eta: LyftEta? = null)

        override fun onTrackClick(contentContext: GenericContentContext, tracked: Boolean) {
            super.onTrackClick(contentContext, tracked)
        }
    }
}

/**
 * Returns true only when the Snapchat app is installed and this app's manifest meta-data has a
 * Snap Kit client id.
 */
internal fun Context.isSnapchatInitialized(): Boolean {

    try {
        // The result is unused; the call only checks installation. If Snapchat is missing, it
        // throws NameNotFoundException, which returns false.
        packageManager.getApplicationInfo("com.snapchat.android", 0)
        val app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)

        val bundle = app.metaData

        // metaData is null when the app declares no meta-data, and that also gives false.
        return bundle?.getString("com.snap.kit.clientId") != null
    } catch (e: PackageManager.NameNotFoundException) {
        return false
    }
}

/**
 * Requires exactly three entries whose types cover SECTION, ROW and SEAT, so each type occurs
 * once, and all values must be at most three characters. For example, section 101, row A, seat 12
 * gives true; section 1012 or a fourth entry gives false.
 */
internal fun List<TicketMeta>.onlySectionRowSeat(): Boolean {
    return size == 3 && map { it.type }.containsAll(
        listOf(
            TicketMeta.Type.SECTION,
            TicketMeta.Type.ROW,
            TicketMeta.Type.SEAT
        )
    ) &&
        map { it.value }.all { it.length <= 3 }
}

/**
 * In a three-item list, index 0 is TOP, 1 is MIDDLE and 2 is BOTTOM; a one-item list gives ONLY.
 * The index is not range-checked, so an index past the end (other than 0) gives MIDDLE.
 */
fun <T> List<T>.getPosition(index: Int): Position {
    return when {
        index == 0 && size == 1 -> Position.ONLY
        index == 0 -> Position.TOP
        index == lastIndex -> Position.BOTTOM
        else -> Position.MIDDLE
    }
}
