/*
 * Defines the models for the weather widget row and the attribution row. Each setter records a
 * named value through prop or callback and returns the model for chaining. The widget model also
 * gives its base a block that calls the view's onChanged; the attribution model gives none.
 */
package com.galrotro.android.dayofevent.widgets.weather

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData

/** The weather rows' Epoxy models, written by hand like the feed's (see [EventTicketsRowModel_]). */
class WeatherWidgetViewModel_ :
    EventTicketsRowModel_<WeatherWidgetView, WeatherWidgetViewModel_>(::WeatherWidgetView, { onChanged() }) {
    fun weather(weather: WidgetsResponse.Widget.Weather) = prop("weather", weather) { this.weather = it }
    fun widgetData(widgetData: WidgetData) = prop("widgetData", widgetData) { this.widgetData = it }
    fun shouldSetBottomMargin(shouldSetBottomMargin: Boolean) = prop("shouldSetBottomMargin", shouldSetBottomMargin) { this.shouldSetBottomMargin = it }
}

class WeatherAttributionViewModel_ :
    EventTicketsRowModel_<WeatherAttributionView, WeatherAttributionViewModel_>(::WeatherAttributionView) {
    /**
     * A null listener is accepted, which leaves attribution taps unhandled.
     */
    fun listener(listener: WeatherAttributionView.Listener?) = callback("listener", listener) { this.listener = it }
}

/** The kept `weatherWidgetView {}` and `weatherAttributionView {}` builders set the models themselves. */
typealias WeatherWidgetViewModelBuilder = WeatherWidgetViewModel_
typealias WeatherAttributionViewModelBuilder = WeatherAttributionViewModel_
