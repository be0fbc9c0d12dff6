package com.galrotro.android.dayofevent.widgets.directions

import com.galrotro.android.dayofevent.widgets.directions.google.GoogleDirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute

/** A found route, from either directions service, with its length and time when known. */
sealed class MapRoute {
    abstract val distanceMeters: Long?
    abstract val durationSeconds: Long?

    data class Mapbox(val data: DirectionsRoute) : MapRoute() {
        override val distanceMeters: Long? get() = data.distance()?.toLong()
        override val durationSeconds: Long? get() = data.duration()?.toLong()
    }

    data class Google(val data: GoogleDirectionsResponse) : MapRoute() {
        private val leg get() = data.routes?.firstOrNull()?.legs?.firstOrNull()
        override val distanceMeters: Long? get() = leg?.distance?.value
        override val durationSeconds: Long? get() = leg?.duration?.value
    }
}
