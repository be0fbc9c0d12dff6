/*
 * Exposes one setter per GenericImageCardView property, each recording its value under a name and
 * returning the model so calls can be chained. The base class is given the view's constructor and
 * a block that calls the view's onChanged.
 */
package com.galrotro.android.dayofevent.widgets.imagecard

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.domain.common.model.content.GenericContent

/** The image card row's Epoxy model, written by hand like the feed's (see [EventTicketsRowModel_]). */
class GenericImageCardViewModel_ :
    EventTicketsRowModel_<GenericImageCardView, GenericImageCardViewModel_>(::GenericImageCardView, { onChanged() }) {
    fun background(background: WidgetsResponse.Widget.GenericImageCard.Data.Background) = prop("background", background) { this.background = it }
    fun headerText(headerText: String?) = prop("headerText", headerText) { this.headerText = it }
    fun descriptionText(descriptionText: String?) = prop("descriptionText", descriptionText) { this.descriptionText = it }
    // Either action of the pair may be null.
    fun buttons(buttons: Pair<GenericContent.Item.ItemAction?, GenericContent.Item.ItemAction?>) = prop("buttons", buttons) { this.buttons = it }
    fun logo(logo: GenericContent.Item.ItemImage?) = prop("logo", logo) { this.logo = it }
    fun widgetData(widgetData: WidgetData) = prop("widgetData", widgetData) { this.widgetData = it }
    fun shouldSetBottomMargin(shouldSetBottomMargin: Boolean) = prop("shouldSetBottomMargin", shouldSetBottomMargin) { this.shouldSetBottomMargin = it }
    // The listener is the only value here set through callback instead of prop.
    fun listener(listener: GenericImageCardView.Listener) = callback("listener", listener) { this.listener = it }
}

/** The kept `genericImageCardView {}` builder sets the model itself. */
typealias GenericImageCardViewModelBuilder = GenericImageCardViewModel_
