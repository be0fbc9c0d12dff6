// Stand-in of Mapbox's Navigation SDK (not served): a route request, handed on to the served Mapbox
// Java directions client (`MapboxDirections`). Its base URL is the system property
// `mapbox.directions.base_url` (Mapbox's own API when unset), so a run can point it at this machine.
package com.mapbox.services.android.navigation.v5.navigation

import android.content.Context
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.geojson.Point
import retrofit2.Callback

class NavigationRoute private constructor(private val directions: MapboxDirections) {

    fun getRoute(callback: Callback<DirectionsResponse>) = directions.enqueueCall(callback)

    fun cancelCall() = directions.cancelCall()

    class Builder internal constructor() {
        private val directions = MapboxDirections.builder()
            .baseUrl(System.getProperty("mapbox.directions.base_url", "https://api.mapbox.com"))
            .geometries(DirectionsCriteria.GEOMETRY_POLYLINE6)
            .overview(DirectionsCriteria.OVERVIEW_FULL)
            .steps(true)

        fun accessToken(accessToken: String) = apply { directions.accessToken(accessToken) }
        fun origin(origin: Point) = apply { directions.origin(origin) }
        fun destination(destination: Point) = apply { directions.destination(destination) }
        fun profile(profile: String) = apply { directions.profile(profile) }
        fun build() = NavigationRoute(directions.build())
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder()
    }
}
