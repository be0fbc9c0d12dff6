// Stand-in of the GalroTro API's listings, venue configuration and seat map endpoints (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * An event's listings (v2), its venue configuration and its map (geometry and style), from the
 * seed's `seat_maps`: `events` names each event's map, `maps` holds each map's `geometry` and
 * `style`, `listings` each event's listings response and `access_codes` the codes each event takes.
 * The venue configuration points at the map's routes on this server.
 */
object SeatMapRoutes : GalroTroApiStandIn.RouteFile {

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "events/{event_id}/listings") { call ->
            val eventId = call.params.getValue("event_id")
            val listings = seatMaps(server).getAsJsonObject("listings")?.getAsJsonObject(eventId)
                ?: return@route server.error(404, "no event $eventId")
            val code = call.query["access_code"]
            if (code != null && seatMaps(server).getAsJsonObject("access_codes")?.getAsJsonArray(eventId)?.any { it.asString == code } != true) {
                return@route server.error(422, "access code $code is not valid for event $eventId")
            }
            GalroTroApiStandIn.Answer(200, listings)
        }

        server.route("GET", "events/{event_id}/venue_configs") { call ->
            val eventId = call.params.getValue("event_id")
            val map = seatMaps(server).getAsJsonObject("events")?.getAsJsonObject(eventId)?.get("map")?.asString
            val configs = JsonArray()
            if (map != null) configs.add(venueConfig(eventId, map))
            GalroTroApiStandIn.Answer(200, JsonObject().apply {
                addProperty("event_id", eventId.toLongOrNull())
                add("venue_configs", configs)
            })
        }

        server.route("GET", "maps/{map_id}/{part}") { call ->
            val part = call.params.getValue("part").takeIf { it == "geometry" || it == "style" }
                ?: return@route server.error(404, "no such map part")
            seatMaps(server).getAsJsonObject("maps")?.getAsJsonObject(call.params.getValue("map_id"))?.get(part)
                ?.let { GalroTroApiStandIn.Answer(200, it) }
                ?: server.error(404, "no map ${call.params.getValue("map_id")}")
        }
    }

    private fun seatMaps(server: GalroTroApiStandIn): JsonObject = server.data.getAsJsonObject("seat_maps") ?: JsonObject()

    private fun venueConfig(eventId: String, map: String) = JsonObject().apply {
        val base = "http://localhost:${GalroTroApiStandIn.PORT}/2/maps/$map"
        addProperty("id", eventId.toLongOrNull())
        add("map_config", JsonObject().apply {
            add("sources", JsonObject().apply {
                add("mapboxgl", JsonObject().apply {
                    add("style_urls", JsonObject().apply { addProperty("vector", "$base/style") })
                })
                add("raster", JsonObject().apply {
                    add("map_data_urls", JsonObject().apply { addProperty("retina", "$base/geometry") })
                })
            })
        })
    }
}
