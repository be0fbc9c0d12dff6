// Stand-in of the GalroTro API's event notifications endpoint (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The notifications that the signed-in user's events ask the app to show: the seed's
 * `event_notifications` (each an event id with its notifications and their conditions), for the
 * events the user holds tickets to.
 */
object EventNotificationsRoutes : GalroTroApiStandIn.RouteFile {
    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "me/events/notifications") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val eventIds = server.data.getAsJsonArray("events").map { it.asJsonObject.get("id").asString }.toSet()
            val eventTickets = JsonArray()
            server.data.getAsJsonArray("event_notifications")
                ?.filter { it.asJsonObject.get("event_id").asString in eventIds }
                ?.forEach { eventTickets.add(it) }
            GalroTroApiStandIn.Answer(200, JsonObject().apply { add("event_tickets", eventTickets) })
        }
    }
}
