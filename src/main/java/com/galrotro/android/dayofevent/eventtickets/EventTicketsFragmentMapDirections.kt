package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetIntentFactory
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData

// Opens the map directions only when an intent could be built for them
fun EventTicketsFragment.openMapDirections(widgetData: WidgetData, directionsData: WidgetsResponse.Widget.Directions.Data) {
  // The click is tracked before the intent is built, so it is counted even when no map opens.
  analytics.trackWidgetClick(widgetData)
  // A null context or an empty result from getMapIntent skips startActivity without a message.
  MapWidgetIntentFactory.getMapIntent(maybeContext, directionsData).orNull()?.let { intent ->
    startActivity(intent)
  }
}
