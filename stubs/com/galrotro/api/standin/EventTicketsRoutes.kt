// Stand-in of the GalroTro API's event tickets endpoints (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.RoundingMode

/**
 * One of the seed's events as the signed-in user's tickets (`me/events/{event_id}/tickets`): its
 * ticket groups with their tickets (each with its barcode, `qr` unless the seed names its `barcode_type`, and
 * its notes, its Google Pay pass link and the group's PDF, see [WidgetsRoutes]; the marketplaces the group may be sold on,
 * `user_marketplaces`, where the seed names them), its open listings (the seed's `listings`, where the sale routes keep them, with edit and delist
 * actions, and a list action with its `partner_codes` where it names the marketplaces it may go on,
 * `available_user_marketplaces`), its `order_statuses` as the seed has them and an add-to-calendar link with the helpful
 * links that the seed event lists (`actions`: type, text, meta). Cancelling a listing
 * (`DELETE listings/{listing_id}`) drops it from the listings.
 */
object EventTicketsRoutes : GalroTroApiStandIn.RouteFile {

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "me/events/{event_id}/tickets") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val event = events(server.data).firstOrNull { it.get("id").asString == call.params.getValue("event_id") }
                ?: return@route server.error(404, "no tickets to this event")
            GalroTroApiStandIn.Answer(200, eventTickets(event, server.data))
        }

        server.route("DELETE", "listings/{listing_id}") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val id = call.params.getValue("listing_id")
            val listings = server.data.getAsJsonArray("listings")
            val listing = listings?.firstOrNull { it.asJsonObject.get("id").asString == id } ?: return@route server.error(404, "no such listing")
            listings.remove(listing)
            GalroTroApiStandIn.Answer(204)
        }
    }

    private fun events(data: JsonObject) = data.getAsJsonArray("events").map { it.asJsonObject }

    private fun eventTickets(event: JsonObject, data: JsonObject) = JsonObject().apply {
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
        data.getAsJsonArray("listings")?.map { it.asJsonObject }
            ?.filter { it.get("event_id").asString == eventId && it.get("status").asString == "open" }
            ?.takeIf { it.isNotEmpty() }
            ?.let { listings ->
                add("listings", JsonObject().apply {
                    addProperty("header", "Your listings")
                    add("data", JsonArray().apply { listings.forEach { add(listing(it)) } })
                })
            }
        event.getAsJsonArray("order_statuses")?.let { add("order_statuses", it) }
        add("actions", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "calendar")
                addProperty("text", "Add to calendar")
                add("meta", JsonObject().apply { add("location", venue) })
            })
            event.getAsJsonArray("actions")?.let { addAll(it) }
        })
    }

    private fun ticketGroup(eventId: String, group: JsonObject) = JsonObject().apply {
        addProperty("id", group.get("id").asString)
        addProperty("event_id", eventId)
        addProperty("display_mode", "barcode_square")
        add("pdf", JsonObject().apply { addProperty("url", "me/events/$eventId/ticket_groups/${group.get("id").asString}/pdf") })
        add("ticket_meta", meta(group.get("section"), group.get("row"), null))
        group.get("user_marketplaces")?.let { add("user_marketplaces", it) }
        add("tickets", JsonArray().apply {
            group.getAsJsonArray("tickets").map { it.asJsonObject }.forEach { ticket ->
                add(JsonObject().apply {
                    addProperty("id", ticket.get("id").asString)
                    add("barcode", JsonObject().apply {
                        addProperty("type", ticket.get("barcode_type")?.asString ?: "qr")
                        add("value", ticket.get("barcode"))
                        add("display_value", ticket.get("barcode"))
                    })
                    add("ticket_meta", meta(group.get("section"), group.get("row"), ticket.get("seat")))
                    add("notes", ticket.get("notes"))
                    addProperty("google_pay_url", "me/tickets/${ticket.get("id").asString}/google_pay_pass")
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
        val quantity = listing.get("quantity").asInt
        addProperty("description", "$quantity ${if (quantity == 1) "ticket" else "tickets"}")
        add("quantity", listing.get("quantity"))
        add("price_per_ticket", listing.get("price_per_ticket"))
        listing.get("split_option")?.let { add("split_option", it) }
        add("user_marketplace_ids", listing.get("user_marketplace_ids"))
        listing.get("available_user_marketplaces")?.let { add("available_user_marketplaces", it) }
        val price = listing.getAsJsonObject("price_per_ticket").get("value").asBigDecimal
        add("total", JsonObject().apply { addProperty("display", "$" + price.setScale(2, RoundingMode.HALF_UP).toPlainString()) })
        add("actions", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "edit")
                addProperty("text", "Edit")
            })
            add(JsonObject().apply {
                addProperty("type", "delist")
                addProperty("text", "Cancel listing")
                add("meta", JsonObject().apply { addProperty("url", "listings/$id") })
            })
            if (listing.has("available_user_marketplaces")) add(JsonObject().apply {
                addProperty("type", "list")
                addProperty("text", "List on another site")
                add("meta", JsonObject().apply { add("tickets", listing.get("partner_codes") ?: JsonArray()) })
            })
        })
    }
}
