package com.galrotro.android.dayofevent.ui.view.shared

import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_

/** The header of a layered-image event: an empty band the background shows through (see [EventTicketsRowModel_]). */
internal class EventTicketsHeaderCustomTicketsViewModel_ :
    EventTicketsRowModel_<EventTicketsHeaderCustomTicketsView, EventTicketsHeaderCustomTicketsViewModel_>(::EventTicketsHeaderCustomTicketsView)

/** The event's header card (see [EventTicketsRowModel_]). */
internal class EventTicketsHeaderViewModel_ :
    EventTicketsRowModel_<EventTicketsHeaderView, EventTicketsHeaderViewModel_>(::EventTicketsHeaderView, { setData() }) {
    fun listener(listener: EventTicketsHeaderView.Listener?) = callback("listener", listener) { this.listener = it }
    fun helpfulLinkAction(helpfulLinkAction: EventTicketsResponse.Action?) = prop("helpfulLinkAction", helpfulLinkAction) { this.helpfulLinkAction = it }
    fun data(data: EventTicketContent) = prop("data", data) { this.data = it }
}

class EventTicketsHeaderHeadlineViewModel_ :
    EventTicketsRowModel_<EventTicketsHeaderHeadlineView, EventTicketsHeaderHeadlineViewModel_>(::EventTicketsHeaderHeadlineView, { onChanged() }) {
    fun listener(listener: EventTicketsHeaderHeadlineView.Listener?) = callback("listener", listener) { this.listener = it }
    fun eventTicketsResponse(eventTicketsResponse: EventTicketsResponse?) = prop("eventTicketsResponse", eventTicketsResponse) { this.eventTicketsResponse = it }
    fun viewed(viewed: Boolean) = prop("viewed", viewed) { this.viewed = it }
}
