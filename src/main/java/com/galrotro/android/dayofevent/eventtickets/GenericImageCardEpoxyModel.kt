/*
 * Builds the Epoxy model for a GenericImageCardView from a generic image card widget. The text,
 * background, logo and buttons come from data and buttons, and clicks go to a
 * GenericImageCardListener made from the factory and widget context. If checkedWidget fails
 * validation, the build ends with either an IllegalStateException or a null model.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.widgets.imagecard.GenericImageCardView
import com.galrotro.android.dayofevent.widgets.imagecard.GenericImageCardViewModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.epoxy.SafeEpoxyModel

class GenericImageCardEpoxyModel(
    private val checkedWidget: WidgetsResponse.Widget,
    private val data: WidgetsResponse.Widget.GenericImageCard.Data,
    private val buttons: List<WidgetsResponse.Widget.GenericImageCard.Button>,
    private val widget: WidgetsResponse.Widget,
    private val eventId: String,
    private val factory: EventTicketsEpoxyModelFactory,
    private val widgetContext: GenericContentContext.Widgets
) : SafeEpoxyModel<GenericImageCardView> {
    override fun build(): EpoxyModel<GenericImageCardView>? {
        return try {
            // Only the first two buttons are used: an empty list gives (null, null), one button
            // gives (button, null), and any third or later button is dropped.
            GenericImageCardViewModel_()
                .apply {
                    // Runs before any setter, so an invalid checkedWidget throws
                    // IllegalArgumentException before any field is set. The card's content is read
                    // from data and widget, not from checkedWidget.
                    require(checkedWidget.validate()) {
                        "Tried to build invalid model"
                    }
                }
                .background(data.background)
                .headerText(data.header)
                .descriptionText(data.description)
                .buttons(buttons.getOrNull(0) to buttons.getOrNull(1))
                .listener(
                    GenericImageCardListener(
                        factory, widgetContext
                    )
                )
                .widgetData(
                    WidgetData(
                        widget,
                        eventId
                    )
                )
                .logo(data.logo)
                .id("widget", widget.id)
        } catch (throwable: IllegalArgumentException) {
            // Only IllegalArgumentException is caught here. When the flag is set, it is rethrown
            // wrapped in an IllegalStateException whose message names the view class.
            if (SafeEpoxyModel.SHOULD_THROW_ERRORS) {
                throw IllegalStateException("Model ${GenericImageCardView::class} cannot be built safely", throwable)
            }

            // With the flag clear, the card yields no model and build returns null.
            null
        }
    }
}
