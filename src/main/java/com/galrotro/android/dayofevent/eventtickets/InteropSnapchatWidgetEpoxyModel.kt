/*
 * Builds the Epoxy model for an InteropSnapchatWidgetView. It hands the view the whole Snapchat
 * widget, the factory's listener for clicks, and WidgetData linking the widget to eventId. If
 * checkedWidget fails validation, the build ends with an IllegalStateException or a null model.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.snapchat.InteropSnapchatWidgetView
import com.galrotro.android.dayofevent.widgets.snapchat.InteropSnapchatWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.epoxy.SafeEpoxyModel

class InteropSnapchatWidgetEpoxyModel(
    private val checkedWidget: WidgetsResponse.Widget,
    private val factory: EventTicketsEpoxyModelFactory,
    private val widget: WidgetsResponse.Widget,
    private val eventId: String
) : SafeEpoxyModel<InteropSnapchatWidgetView> {
    override fun build(): EpoxyModel<InteropSnapchatWidgetView>? {
        return try {
            // The id combines "widget" and widget.id, which gives each widget its own Epoxy
            // identity. widget must be a WidgetsResponse.Widget.Snapchat for the cast to pass.
            InteropSnapchatWidgetViewModel_()
                .apply {
                    require(checkedWidget.validate()) {
                        "Tried to build invalid model"
                    }
                }
                .snapchatClickListener(factory.listener)
                .snapchatInfo(widget as WidgetsResponse.Widget.Snapchat)
                .widgetData(
                    WidgetData(
                        widget,
                        eventId
                    )
                )
                .id("widget", widget.id)
        } catch (throwable: IllegalArgumentException) {
            // When the flag is clear, returning null lets build report the invalid widget without
            // throwing.
            if (SafeEpoxyModel.SHOULD_THROW_ERRORS) {
                throw IllegalStateException("Model ${InteropSnapchatWidgetView::class} cannot be built safely", throwable)
            }

            null
        }
    }
}
