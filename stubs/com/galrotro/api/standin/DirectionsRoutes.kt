// Stand-in of the directions services that the map widget asks (part of GalroTroApiStandIn): Mapbox's
// driving and walking directions and Google's transit directions (not available here).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Routes worked out from the two points asked for: the road is taken as 1.3 times the straight line,
 * driven at 40 km/h, walked at 5 km/h, or ridden on transit at 20 km/h after a 5-minute wait. Mapbox's
 * answer (`directions/v5/mapbox/{profile}/{lon,lat;lon,lat}`) draws the straight line as the route's
 * polyline6 geometry; Google's (`maps/api/directions/json`) has one leg with its distance and duration.
 */
object DirectionsRoutes : GalroTroApiStandIn.RouteFile {
    private const val ROAD_FACTOR = 1.3

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "directions/v5/mapbox/{profile}/{coordinates}") { call ->
            val points = call.params.getValue("coordinates").split(';').map { pair ->
                val (lon, lat) = pair.split(',').map(String::toDouble)
                Point.fromLngLat(lon, lat)
            }
            val kmPerHour = when (call.params.getValue("profile")) {
                "driving", "driving-traffic" -> 40.0
                "walking" -> 5.0
                else -> return@route server.error(422, "profile not supported")
            }
            if (points.size != 2) return@route server.error(422, "an origin and a destination are needed")
            val meters = meters(points[0], points[1])
            GalroTroApiStandIn.Answer(200, JsonObject().apply {
                addProperty("code", "Ok")
                addProperty("uuid", java.util.UUID.randomUUID().toString())
                add("routes", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("distance", meters)
                        addProperty("duration", meters / (kmPerHour / 3.6))
                        addProperty("weight", meters / (kmPerHour / 3.6))
                        addProperty("weight_name", "routability")
                        // The geometry is the straight line between the two points, where Mapbox
                        // follows the roads.
                        addProperty("geometry", PolylineUtils.encode(points, 6))
                        // Legs and waypoints stay empty. Mapbox gives one leg per pair of
                        // waypoints and one waypoint per coordinate.
                        add("legs", JsonArray())
                    })
                })
                add("waypoints", JsonArray())
            })
        }

        server.route("GET", "maps/api/directions/json") { call ->
            val from = Point.fromLngLat(call.query.getValue("origin_lng").toDouble(), call.query.getValue("origin_lat").toDouble())
            val to = Point.fromLngLat(call.query.getValue("destination_lng").toDouble(), call.query.getValue("destination_lat").toDouble())
            val meters = meters(from, to)
            val seconds = 300 + meters / (20.0 / 3.6)
            GalroTroApiStandIn.Answer(200, JsonObject().apply {
                addProperty("status", "OK")
                add("routes", JsonArray().apply {
                    add(JsonObject().apply {
                        add("legs", JsonArray().apply {
                            add(JsonObject().apply {
                                add("distance", JsonObject().apply { addProperty("value", meters.toLong()) })
                                add("duration", JsonObject().apply { addProperty("value", seconds.toLong()) })
                            })
                        })
                    })
                })
            })
        }
    }

    /** The road distance between two points, in metres. */
    private fun meters(a: Point, b: Point): Double {
        val dLat = Math.toRadians(b.latitude() - a.latitude())
        val dLon = Math.toRadians(b.longitude() - a.longitude())
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude())) * cos(Math.toRadians(b.latitude())) * sin(dLon / 2).pow(2)
        return ROAD_FACTOR * 2 * 6_371_000.0 * asin(sqrt(h))
    }
}
