/*
 * Adds Epoxy builders for the weather views to a ModelCollector.
 */
package com.galrotro.android.dayofevent.widgets.weather

import com.airbnb.epoxy.ModelCollector

/**
 * The initializer configures the new model before the model is added to the collector.
 */
fun ModelCollector.weatherAttributionView(modelInitializer: WeatherAttributionViewModelBuilder.() -> Unit) {
    WeatherAttributionViewModel_()
        .apply { modelInitializer() }
        .also { add(it) }
}

fun ModelCollector.weatherWidgetView(modelInitializer: WeatherWidgetViewModelBuilder.() -> Unit) {
    WeatherWidgetViewModel_()
        .apply { modelInitializer() }
        .also { add(it) }
}
