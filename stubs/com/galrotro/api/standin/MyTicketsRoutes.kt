// Stand-in of the GalroTro API's My tickets feed and transfer endpoints (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The signed-in user's tickets feed, built from the seed's `events` (the events the user holds
 * tickets to) and `transfers` (tickets sent to the user): pending transfers first, then the events
 * by start, [PAGE_SIZE] a page, each page naming the next. Accepting a transfer adds its event to
 * the user's events; declining it drops it; both only while it is pending.
 */
object MyTicketsRoutes : GalroTroApiStandIn.RouteFile {
    const val PAGE_SIZE = 2
    private const val FEED = "me/tickets/buzzfeed"

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", FEED) { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val page = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            GalroTroApiStandIn.Answer(200, feedPage(server.data, page))
        }

        server.route("POST", "transfers/{transfer_id}/accept") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val transfer = pendingTransfer(server.data, call.params.getValue("transfer_id"))
                ?: return@route server.error(404, "no pending transfer")
            if (transfer.get("price")?.isJsonNull == false) PaymentMethodsRoutes.pay(server, call)?.let { return@route it }
            val event = transfer.getAsJsonObject("event")
            val events = server.data.getAsJsonArray("events")
            if (events.none { it.asJsonObject.get("id") == event.get("id") }) events.add(event.deepCopy())
            transfer.addProperty("status", "accepted")
            server.json(200, mapOf("transfer" to transfer))
        }

        server.route("POST", "transfers/{transfer_id}/decline") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val transfer = pendingTransfer(server.data, call.params.getValue("transfer_id"))
                ?: return@route server.error(404, "no pending transfer")
            transfer.addProperty("status", "declined")
            server.json(200, mapOf("transfer" to transfer))
        }
    }

    private fun pendingTransfer(data: JsonObject, id: String): JsonObject? =
        data.getAsJsonArray("transfers")?.map { it.asJsonObject }
            ?.firstOrNull { it.get("id").asString == id && it.get("status").asString == "pending" }

    private fun feedPage(data: JsonObject, page: Int): JsonObject {
        val events = data.getAsJsonArray("events").map { it.asJsonObject }.sortedBy { it.get("datetime_local").asString }
        val content = JsonArray()
        if (page == 1) {
            data.getAsJsonArray("transfers")?.map { it.asJsonObject }
                ?.filter { it.get("status").asString == "pending" }
                ?.forEach { content.add(transferItem(it)) }
        }
        events.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { content.add(eventItem(it)) }
        val meta = JsonObject()
        if (events.size > page * PAGE_SIZE) meta.addProperty("next_url", "$FEED?page=${page + 1}")
        val list = JsonObject().apply {
            // A user with nothing to list gets a feed without an id: the app shows it as "no tickets".
            addProperty("id", if (page == 1 && content.size() == 0) "" else "my_tickets")
            addProperty("type", "list")
            addProperty("data_type", "event_tickets")
            addProperty("style_type", "list_vertical")
            add("data", JsonObject().apply { add("content", content) })
            add("meta", meta)
        }
        return JsonObject().apply { add("data", list) }
    }

    private fun eventItem(event: JsonObject) = JsonObject().apply {
        addProperty("id", "event:" + event.get("id").asString)
        addProperty("type", "event_tickets_pointer")
        addProperty("style_type", "compact")
        add("data", JsonObject().apply {
            addProperty("event_id", event.get("id").asString)
            add("display_info", JsonObject().apply {
                add("short_title", JsonObject().apply {
                    addProperty("primary", event.get("title").asString)
                    addProperty("secondary", venueName(event))
                })
                addProperty("layout", "one_logo")
                add("background_color", event.get("background_color"))
            })
            add("schedule", JsonObject().apply { add("event_start_local", event.get("datetime_local")) })
        })
    }

    private fun venueName(event: JsonObject): String? = event.getAsJsonObject("venue")?.get("name")?.asString

    private fun transferItem(transfer: JsonObject) = JsonObject().apply {
        val event = transfer.getAsJsonObject("event")
        val count = transfer.get("ticket_count").asInt
        addProperty("id", "transfer:" + transfer.get("id").asString)
        addProperty("type", "transfer_incoming")
        addProperty("style_type", "normal")
        add("data", JsonObject().apply {
            addProperty("transfer_id", transfer.get("id").asString)
            add("signature", transfer.get("signature"))
            addProperty("title", "$count tickets to ${event.get("title").asString}")
            addProperty("description", venueName(event))
            transfer.getAsJsonObject("sender")?.let { sender ->
                add("sender", JsonObject().apply {
                    addProperty("name", listOfNotNull(sender.get("first_name")?.asString, sender.get("last_name")?.asString).joinToString(" "))
                    add("email", sender.get("email"))
                })
            }
            add("event", JsonObject().apply {
                add("display_info", JsonObject().apply {
                    add("title", JsonObject().apply {
                        add("primary", event.get("title"))
                        addProperty("secondary", venueName(event))
                        addProperty("secondary_prefix", "at")
                    })
                })
                add("schedule", JsonObject().apply { add("event_start_local", event.get("datetime_local")) })
            })
            transfer.get("price")?.takeUnless { it.isJsonNull }?.let { price ->
                add("payment", JsonObject().apply {
                    add("price_per_ticket", JsonObject().apply { add("amount", price) })
                    add("total", JsonObject().apply { addProperty("amount", price.asDouble * count) })
                })
            }
            transfer.get("acknowledgements")?.let { add("acknowledgements", it) }
        })
    }
}
