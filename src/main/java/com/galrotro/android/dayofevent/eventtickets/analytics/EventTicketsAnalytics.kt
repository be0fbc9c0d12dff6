/*
 * Contract for analytics events raised by the event tickets screens, extending
 * GenericContentAnalytics so generic-content rows report through the same object. Its methods
 * cover screen and ticket views, ticket and widget taps, send and sell, partner codes, Google Pay
 * passes, help links and listing transfers. It holds only signatures, so each implementation
 * decides what is recorded for each event.
 */
package com.galrotro.android.dayofevent.eventtickets.analytics

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.widgets.genericlist.GenericContentAnalytics
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.support.platform.SupportOrigin
import com.galrotro.domain.common.model.content.GenericContent

interface EventTicketsAnalytics : GenericContentAnalytics {

    /**
     * These three overrides restate inherited members without bodies, which keeps them abstract
     * for every implementer of this interface.
     */
    override fun onShown(it: EpoxyModel<*>, eventId: String?)

    override fun onClickGenericContent(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?)

    override fun onClickGenericListViewMore(contentContext: GenericContentContext)

    fun onScreenShown(eventId: String, ticketGroup: EventTicketGroup)

    fun onOpenTicket(
        eventId: String?,
        eventTicket: EventTicket,
        ticketGroup: EventTicketGroup,
    )

    fun onClickTrackingHeart(
        contentContext: GenericContentContext,
        isTracking: Boolean,
    )

    fun onClickWidget(widgetContext: GenericContentContext.Widgets, type: WidgetClickType)

    fun onClickSend(ticketGroup: EventTicketGroup)

    fun onClickSell(ticketGroup: EventTicketGroup)

    fun onPartnerCodeShow()

    fun onPartnerCodeCopy()

    fun onMorePartnerCodesClicked()

    /**
     * Unlike the other ticket-group callbacks, both arguments are nullable, so a tap can be
     * reported without an event id or a specific group.
     */
    fun onGooglePayPassesClicked(
        eventId: String?,
        ticketGroup: EventTicketGroup?,
    )

    fun onTicketShown(
        eventId: String,
        ticketGroup: EventTicketGroup,
        ticket: EventTicket,
        hasGooglePayPasses: Boolean,
    )

    /**
     * The data argument can be built from an EventTicketsResponse with HelpAnalyticsData.from.
     */
    fun onHelpfulLinkClick(
        action: EventTicketsResponse.Action,
        data: HelpAnalyticsData,
        origin: SupportOrigin,
    )

    fun onListingTransferActionClick(data: ListingTransferData, action: ListingTransferData.Action)
    /**
     * eventTicketsResponse defaults to null, so a screen view can be tracked with only an event
     * id.
     */
    fun trackScreenView(eventId: String?, eventTicketsResponse: EventTicketsResponse? = null)
    fun trackWidgetLoad(widgetData: DayOfEventData.Content<WidgetsResponse>)
    fun trackWidgetClick(widgetData: WidgetData)
}
