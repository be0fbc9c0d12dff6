/*
 * Builds the Epoxy model for a GenericWidgetView whose children are nested models.
 * GenericContentEpoxyTransformer produces them from a Generic widget's items, using the widget
 * context, the factory's listener and context, and eventId. WidgetData and an id made from
 * "widget" and widget.id identify the result. If checkedWidget fails validation, the build ends
 * with an IllegalStateException or a null model.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.android.dayofevent.widgets.GenericWidgetView
import com.galrotro.android.dayofevent.widgets.GenericWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.epoxy.SafeEpoxyModel

class GenericWidgetEpoxyModel(
    private val checkedWidget: WidgetsResponse.Widget,
    private val widgetContext: GenericContentContext.Widgets,
    private val widget: WidgetsResponse.Widget,
    private val factory: EventTicketsEpoxyModelFactory,
    private val eventId: String
) : SafeEpoxyModel<GenericWidgetView> {
    override fun build(): EpoxyModel<GenericWidgetView>? {
        return try {
            // widget must be a WidgetsResponse.Widget.Generic. The cast is not covered by the
            // catch below, which handles only IllegalArgumentException.
            GenericWidgetViewModel_()
                .apply {
                    require(checkedWidget.validate()) {
                        "Tried to build invalid model"
                    }
                }
                .models(
                    GenericContentEpoxyTransformer.convert(
                        widgetContext,
                        (widget as WidgetsResponse.Widget.Generic).items,
                        factory.listener,
                        factory.context,
                        eventId
                    )
                )
                .widgetData(
                    WidgetData(
                        widget,
                        eventId
                    )
                )
                .id("widget", widget.id)
        } catch (throwable: IllegalArgumentException) {
            // When the flag is set, the validation failure is wrapped with the view class in the
            // message. Otherwise the widget produces null.
            if (SafeEpoxyModel.SHOULD_THROW_ERRORS) {
                throw IllegalStateException("Model ${GenericWidgetView::class} cannot be built safely", throwable)
            }

            null
        }
    }
}
