package com.galrotro.android.dayofevent.widgets.directions.google

import io.reactivex.Maybe
import retrofit2.http.GET
import retrofit2.http.Query

/** Google's directions service, asked for public transit between two points. */
interface GoogleMapsDirectionsApi {
    @GET("maps/api/directions/json?mode=transit")
    fun getDirections(
        @Query("origin_lat") fromLat: Double,
        @Query("origin_lng") fromLong: Double,
        @Query("destination_lat") toLat: Double,
        @Query("destination_lng") toLong: Double,
    ): Maybe<GoogleDirectionsResponse>
}

/** The routes found, each leg with its distance (metres) and duration (seconds). */
data class GoogleDirectionsResponse(val routes: List<Route>? = null) {
    data class Route(val legs: List<Leg>? = null)
    data class Leg(val distance: Value? = null, val duration: Value? = null)
    data class Value(val value: Long? = null, val text: String? = null)
}
