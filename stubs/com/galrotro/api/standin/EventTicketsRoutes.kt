// Stand-in of the GalroTro API's event tickets endpoints (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * One of the seed's events as the signed-in user's tickets (`me/events/{event_id}/tickets`): its
 * ticket groups with their tickets, its `listings` (with edit and cancel actions) and an
 * add-to-calendar link; the sale screen's open listings of the event ([SaleRoutes]) among them. Cancelling a listing (`DELETE listings/{listing_id}`) drops it from its event.
 */
object EventTicketsRoutes : GalroTroApiStandIn.RouteFile {

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "me/events/{event_id}/tickets") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val event = events(server.data).firstOrNull { it.get("id").asString == call.params.getValue("event_id") }
                ?: return@route server.error(404, "no tickets to this event")
            GalroTroApiStandIn.Answer(200, eventTickets(event, SaleRoutes.openListings(server.data, event.get("id").asString)))
        }

        server.route("DELETE", "listings/{listing_id}") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val id = call.params.getValue("listing_id")
            val listings = events(server.data).mapNotNull { it.getAsJsonArray("listings") }
                .firstOrNull { list -> list.any { it.asJsonObject.get("id").asString == id } }
                ?: return@route server.error(404, "no such listing")
            listings.remove(listings.first { it.asJsonObject.get("id").asString == id })
            GalroTroApiStandIn.Answer(204)
        }
    }

    private fun events(data: JsonObject) = data.getAsJsonArray("events").map { it.asJsonObject }

    /** The event's tickets, with its listings and the open ones made on the sale screen ([sold]). */
    private fun eventTickets(event: JsonObject, sold: List<JsonObject>) = JsonObject().apply {
        val eventId = event.get("id").asString
        val venue = event.getAsJsonObject("venue")
        addProperty("event_id", eventId)
        add("display_info", JsonObject().apply {
            add("title", JsonObject().apply {
                add("primary", event.get("title"))
                add("secondary", venue?.get("name"))
            })
            addProperty("layout", "one_logo")
        })
        add("schedule", JsonObject().apply { add("event_start_local", event.get("datetime_local")) })
        add("ticket_groups", JsonObject().apply {
            addProperty("header", "Your tickets")
            addProperty("display_mode", "single")
            add("data", JsonArray().apply {
                event.getAsJsonArray("ticket_groups")?.forEach { add(ticketGroup(eventId, it.asJsonObject)) }
            })
        })
        (event.getAsJsonArray("listings")?.map { it.asJsonObject }.orEmpty() + sold).takeIf { it.isNotEmpty() }?.let { listings ->
            add("listings", JsonObject().apply {
                addProperty("header", "Your listings")
                add("data", JsonArray().apply { listings.forEach { add(listing(it)) } })
            })
        }
        add("actions", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "calendar")
                addProperty("text", "Add to calendar")
                add("meta", JsonObject().apply { add("location", venue) })
            })
        })
    }

    private fun ticketGroup(eventId: String, group: JsonObject) = JsonObject().apply {
        addProperty("id", group.get("id").asString)
        addProperty("event_id", eventId)
        addProperty("display_mode", "barcode_square")
        add("ticket_meta", meta(group.get("section"), group.get("row"), null))
        add("tickets", JsonArray().apply {
            group.getAsJsonArray("tickets").map { it.asJsonObject }.forEach { ticket ->
                add(JsonObject().apply {
                    addProperty("id", ticket.get("id").asString)
                    add("barcode", JsonObject().apply {
                        addProperty("type", "qr")
                        add("value", ticket.get("barcode"))
                        add("display_value", ticket.get("barcode"))
                    })
                    add("ticket_meta", meta(group.get("section"), group.get("row"), ticket.get("seat")))
                })
            }
        })
        add("actions", JsonArray().apply {
            add(JsonObject().apply { addProperty("type", "send") })
            add(JsonObject().apply { addProperty("type", "sell") })
        })
    }

    /** Section, row and seat, each only where the seed has it. */
    private fun meta(section: JsonElement?, row: JsonElement?, seat: JsonElement?) = JsonArray().apply {
        listOf("section" to section, "row" to row, "seat" to seat).forEach { (type, value) ->
            if (value != null && !value.isJsonNull) add(JsonObject().apply {
                addProperty("type", type)
                addProperty("label", type.replaceFirstChar { it.uppercase() })
                add("value", value)
            })
        }
    }

    private fun listing(listing: JsonObject) = JsonObject().apply {
        val id = listing.get("id").asString
        addProperty("id", id)
        add("ticket_group_id", listing.get("ticket_group_id"))
        addProperty("header", "Listed for sale")
        addProperty("description", "${listing.get("quantity").asInt} tickets")
        add("total", JsonObject().apply {
            add("display", listing.get("price") ?: listing.getAsJsonObject("price_per_ticket")?.let { JsonPrimitive("$" + it.get("value").asBigDecimal.setScale(2)) })
        })
        listOf("quantity", "price_per_ticket", "split_option", "user_marketplace_ids").forEach { key -> listing.get(key)?.let { add(key, it) } }
        add("actions", JsonArray().apply {
            add(JsonObject().apply { addProperty("type", "edit") })
            add(JsonObject().apply {
                addProperty("type", "cancel")
                add("meta", JsonObject().apply { addProperty("url", "listings/$id") })
            })
        })
    }
}
