package com.galrotro.android.dayofevent.widgets.directions

import android.content.Context
import com.mapbox.geojson.Point
import io.reactivex.Maybe

/** Finds the route from the user to the venue; empty while either point is unknown. */
interface MapWidgetInteractor {
    enum class Source { MAPBOX, GOOGLE }

    fun getRoute(
        source: Source,
        context: Context,
        transitType: TransitType,
        currentLocation: Point?,
        destination: Point?
    ): Maybe<MapRoute>
}
