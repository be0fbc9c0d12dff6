package com.galrotro.android.dayofevent.eventtickets.view

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme

// The Epoxy models of the listing card and the collapsed ticket groups (see EventTicketsRowModel_).

class EventTicketsListingTransferViewModel_ :
    EventTicketsRowModel_<EventTicketsListingTransferView, EventTicketsListingTransferViewModel_>(::EventTicketsListingTransferView, { onChanged() }) {
    fun data(data: ListingTransferData) = prop("data", data) { this.data = it }
    fun listener(listener: EventTicketsListingTransferView.Listener?) = callback("listener", listener) { this.listener = it }
    fun state(state: ListingTransferViewState) = prop("state", state) { this.state = it }
    fun onlyItem(onlyItem: Boolean) = prop("onlyItem", onlyItem) { isOnlyItem = it }
}

internal class EventTicketsCollapsedTicketGroupCellModel_ :
    EventTicketsRowModel_<EventTicketsCollapsedTicketGroupCell, EventTicketsCollapsedTicketGroupCellModel_>(::EventTicketsCollapsedTicketGroupCell, { setData() }) {
    fun ticketGroup(ticketGroup: EventTicketGroup) = prop("ticketGroup", ticketGroup) { this.ticketGroup = it }
    fun colors(colors: Colors) = prop("colors", colors) { this.colors = it }
    fun position(position: Position) = prop("position", position) { this.position = it }
    fun listener(listener: ((EventTicketGroup) -> Unit)?) = callback("listener", listener) { this.listener = it }
}

internal class EventTicketsCollapsedTicketGroupPassesContainerViewModel_ :
    EventTicketsRowModel_<EventTicketsCollapsedTicketGroupPassesContainerView, EventTicketsCollapsedTicketGroupPassesContainerViewModel_>(::EventTicketsCollapsedTicketGroupPassesContainerView, { onChanged() }) {
    fun viewTheme(viewTheme: ViewTheme) = prop("viewTheme", viewTheme) { this.viewTheme = it }
    fun banner(banner: EventTicketGroup.Banner?) = prop("banner", banner) { this.banner = it }
    fun models(models: List<EpoxyModel<*>>) = prop("models", models) { this.models = it }
}
