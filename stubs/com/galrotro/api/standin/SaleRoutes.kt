// Stand-in of the GalroTro API's selling endpoints (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Selling the signed-in user's tickets, over the seed's `events` (their ticket groups, each with
 * an optional `recommended_price`), `sale` (the fee rate, the split options and whether a
 * recoupment card is required, `recoupment_required`), `payout_methods`,
 * `payment_methods` and `listings`: the prelist info of a ticket group (quantities, seats, splits,
 * recommended price, the payout's line items, the payout method), making a listing (refused while
 * the user's `mobile_phone_verified` is false), its price,
 * its marketplaces, and closing it. Listings are kept in `listings` (open ones with `status`
 * "open"), so the event's tickets show them.
 */
object SaleRoutes : GalroTroApiStandIn.RouteFile {

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "ticket_groups/{id}/prelist_info") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val (event, group) = ticketGroup(server.data, call.params.getValue("id")) ?: return@route server.error(404, "no ticket group")
            val listing = call.query["listing_id"]?.let { listing(server.data, it) }
            GalroTroApiStandIn.Answer(200, JsonObject().apply { add("prelist_info", prelist(server.data, event, group, listing, call.query)) })
        }

        server.route("POST", "listings") { call ->
            val user = AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            if (user.get("mobile_phone_verified")?.asBoolean == false) {
                return@route apiError(server, "user_listings_verified_mobile_phone_number_required", "mobile_phone", "Verify your phone number to sell.")
            }
            val request = call.body ?: return@route server.error(400, "no listing")
            val (event, group) = ticketGroup(server.data, request.get("ticket_group_id").asString) ?: return@route server.error(404, "no ticket group")
            val quantity = request.get("quantity").asInt
            val price = request.get("price_per_ticket").asBigDecimal
            if (price.signum() <= 0) return@route apiError(server, "user_listings_bad_price_per_ticket_error", "price_per_ticket", "Enter a price above zero.")
            if (quantity < 1 || quantity > unlisted(server.data, group)) return@route apiError(server, "user_listings_bad_quantity_error", "quantity", "Not that many tickets are left to sell.")
            if (payoutMethods(server.data).none { it.get("id").asString == request.get("payout_method_id")?.asString }) {
                return@route apiError(server, "user_listings_payout_method_required", "payout_method", "Add a payout method to sell.")
            }
            val listings = server.data.getAsJsonArray("listings") ?: JsonArray().also { server.data.add("listings", it) }
            val listing = JsonObject().apply {
                addProperty("id", "L" + (listings.size() + 1))
                add("event_id", event.get("id"))
                addProperty("ticket_group_id", group.get("id").asString)
                addProperty("quantity", quantity)
                add("seats", request.get("seats"))
                add("price_per_ticket", money(price))
                add("split_option", splitOptions(server.data).firstOrNull { it.get("type").asString == request.get("split_type")?.takeUnless { s -> s.isJsonNull }?.asString })
                add("marketplace_ids", request.get("marketplace_ids"))
                add("user_marketplace_ids", request.get("marketplace_ids"))
                add("payout_method_id", request.get("payout_method_id"))
                addProperty("status", "open")
            }
            listings.add(listing)
            GalroTroApiStandIn.Answer(200, JsonObject().apply { add("listing", marketplaceListing(listing)) })
        }

        server.route("PUT", "listings/{id}/pricing_strategy") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val listing = listing(server.data, call.params.getValue("id")) ?: return@route server.error(404, "no listing")
            val price = call.body?.get("price_per_ticket")?.asBigDecimal ?: BigDecimal.ZERO
            if (price.signum() <= 0) return@route apiError(server, "user_listings_bad_price_per_ticket_error", "price_per_ticket", "Enter a price above zero.")
            listing.add("price_per_ticket", money(price))
            GalroTroApiStandIn.Answer(200, JsonObject().apply {
                addProperty("price_per_ticket", price)
                addProperty("pricing_mode", "per_ticket")
            })
        }

        server.route("PUT", "listings/{id}/marketplaces") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val listing = listing(server.data, call.params.getValue("id")) ?: return@route server.error(404, "no listing")
            val marketplaces = JsonArray().apply { call.body?.getAsJsonArray("marketplaces")?.distinct()?.forEach { add(it) } }
            listing.add("marketplace_ids", marketplaces)
            listing.add("user_marketplace_ids", marketplaces)
            GalroTroApiStandIn.Answer(200, JsonObject().apply { add("marketplaces", marketplaces) })
        }

        server.route("POST", "listings/{id}/close") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val listing = listing(server.data, call.params.getValue("id")) ?: return@route server.error(404, "no listing")
            listing.addProperty("status", "closed")
            GalroTroApiStandIn.Answer(200, JsonObject().apply { add("listing", marketplaceListing(listing)) })
        }
    }

    private fun ticketGroup(data: JsonObject, id: String): Pair<JsonObject, JsonObject>? =
        data.getAsJsonArray("events").map { it.asJsonObject }.firstNotNullOfOrNull { event ->
            event.getAsJsonArray("ticket_groups")?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == id }?.let { event to it }
        }

    /** An open listing of [id]. */
    private fun listing(data: JsonObject, id: String): JsonObject? =
        data.getAsJsonArray("listings")?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == id && it.get("status").asString == "open" }

    /** The tickets of [group] that no open listing holds. */
    private fun unlisted(data: JsonObject, group: JsonObject): Int =
        group.getAsJsonArray("tickets").size() - (data.getAsJsonArray("listings")?.map { it.asJsonObject }
            ?.filter { it.get("ticket_group_id").asString == group.get("id").asString && it.get("status").asString == "open" }
            ?.sumOf { it.get("quantity").asInt } ?: 0)

    private fun payoutMethods(data: JsonObject): List<JsonObject> = data.getAsJsonArray("payout_methods")?.map { it.asJsonObject }.orEmpty()

    private fun splitOptions(data: JsonObject): List<JsonObject> =
        data.getAsJsonObject("sale")?.getAsJsonArray("split_options")?.map { it.asJsonObject }.orEmpty()

    private fun prelist(data: JsonObject, event: JsonObject, group: JsonObject, listing: JsonObject?, query: Map<String, String>) = JsonObject().apply {
        val max = listing?.get("quantity")?.asInt ?: unlisted(data, group)
        val quantity = query["quantity"]?.toIntOrNull()?.coerceIn(1, max.coerceAtLeast(1)) ?: max
        val price = query["price_per_ticket"]?.toBigDecimalOrNull()
        addProperty("min_quantity", 1)
        addProperty("max_quantity", max)
        addProperty("default_quantity", max)
        addProperty("pricing_mode", "per_ticket")
        addProperty("header_text", event.get("title").asString)
        add("split_options", JsonArray().apply { splitOptions(data).forEach { add(it) } })
        addProperty("recoupment_required", data.getAsJsonObject("sale")?.get("recoupment_required")?.asBoolean == true)
        group.get("recommended_price")?.let { price -> add("price_recommendation", JsonObject().apply { add("price", price) }) }
        val seats = group.getAsJsonArray("tickets").map { it.asJsonObject.get("seat")?.takeUnless { s -> s.isJsonNull }?.asString ?: "GA" }
        add("seat_selection", JsonObject().apply {
            addProperty("selection_enabled", listing == null && quantity < seats.size)
            add("available_selections", JsonArray().apply {
                seats.windowed(quantity).forEach { window -> add(JsonArray().apply { window.forEach { add(it) } }) }
            })
        })
        if (price != null && price.signum() > 0) {
            val total = price.multiply(BigDecimal(quantity))
            val fees = total.multiply(data.getAsJsonObject("sale")?.get("fee_rate")?.asBigDecimal ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
            add("line_items", JsonArray().apply {
                add(lineItem("price", "Listing price", total))
                add(lineItem("fees", "Service fee", fees.negate()))
                add(lineItem("payout", "You get", total.subtract(fees)))
            })
        }
        val payoutMethods = payoutMethods(data)
        add("payout_methods", JsonArray().apply { payoutMethods.forEach { add(it) } })
        add("eligible_payout_methods", JsonArray().apply {
            payoutMethods.forEach { method ->
                add(JsonObject().apply {
                    add("payout_method_id", method.get("id"))
                    add("display_name", method.get("display_name"))
                })
            }
        })
        val chosen = query["payout_method_id"]?.let { id -> payoutMethods.firstOrNull { it.get("id").asString == id } } ?: payoutMethods.firstOrNull()
        add("payout_method_status", JsonObject().apply {
            addProperty("status", if (chosen == null) "no_payout" else "ok")
            chosen?.let { add("payout_method_id", it.get("id")) }
        })
    }

    private fun lineItem(type: String, label: String, value: BigDecimal) = JsonObject().apply {
        addProperty("type", type)
        addProperty("label", label)
        addProperty("value", value)
        add("local_value", JsonObject().apply {
            addProperty("currency", "$")
            addProperty("value", value.abs().setScale(2, RoundingMode.HALF_UP).toPlainString())
        })
    }

    private fun money(value: BigDecimal) = JsonObject().apply {
        addProperty("value", value)
        addProperty("currency", "USD")
    }

    /** The listing as a marketplace call answers it. */
    private fun marketplaceListing(listing: JsonObject) = JsonObject().apply {
        add("id", listing.get("id"))
        add("quantity", listing.get("quantity"))
        add("marketplace_ids", listing.get("marketplace_ids"))
        add("ticket_group", JsonObject().apply { add("id", listing.get("ticket_group_id")) })
        listing.get("split_option")?.let { add("split_option", it) }
    }

    private fun apiError(server: GalroTroApiStandIn, code: String, parameter: String, message: String) =
        server.json(422, mapOf("errors" to listOf(mapOf("code" to 422, "message" to message, "error_code" to code, "parameter" to parameter))))
}
