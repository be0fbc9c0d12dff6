/*
 * Builds the Epoxy model for a WeatherWidgetView. It passes the whole Weather widget as the
 * weather data, together with WidgetData that links it to eventId. If checkedWidget fails
 * validation, the build ends with an IllegalStateException or a null model.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.weather.WeatherWidgetView
import com.galrotro.android.dayofevent.widgets.weather.WeatherWidgetViewModel_
import com.galrotro.android.epoxy.SafeEpoxyModel

class WeatherWidgetEpoxyModel(
    private val checkedWidget: WidgetsResponse.Widget,
    private val widget: WidgetsResponse.Widget,
    private val eventId: String
) : SafeEpoxyModel<WeatherWidgetView> {
    override fun build(): EpoxyModel<WeatherWidgetView>? {
        return try {
            // widget must be a WidgetsResponse.Widget.Weather. The cast runs only after validation
            // passes, and the catch below does not turn a failed cast into null.
            WeatherWidgetViewModel_()
                .apply {
                    require(checkedWidget.validate()) {
                        "Tried to build invalid model"
                    }
                }
                .weather(
                    widget as WidgetsResponse.Widget.Weather
                )
                .widgetData(
                    WidgetData(
                        widget,
                        eventId
                    )
                )
                .id("widget", widget.id)
        } catch (throwable: IllegalArgumentException) {
            // build returns null only when SHOULD_THROW_ERRORS is false.
            if (SafeEpoxyModel.SHOULD_THROW_ERRORS) {
                throw IllegalStateException("Model ${WeatherWidgetView::class} cannot be built safely", throwable)
            }

            null
        }
    }
}
