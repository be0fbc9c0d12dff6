// Stand-in of the GalroTro API's saved cards and of the card vault behind them (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The signed-in user's saved cards, from the seed's `payment_methods`: brand, last four digits,
 * expiry, holder and billing address (no full number, no code); a card added is kept so. The
 * billing address form's countries and states are the seed's `billing_countries`.
 * A card's verification code is cached at the vault
 * for one payment: paying with a card whose code is not cached asks for it again
 * (`cvv_recache_required`), and recaching takes a code of the brand's length (4 digits for
 * American Express, else 3), which is checked and not kept.
 */
object PaymentMethodsRoutes : GalroTroApiStandIn.RouteFile {
    private const val CARDS = "me/payment_methods"

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", CARDS) { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            GalroTroApiStandIn.Answer(200, JsonObject().apply { add("payment_methods", cards(server).deepCopy()) })
        }

        server.route("POST", CARDS) { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val number = call.form["number"].orEmpty()
            val month = call.form["expiration_month"]?.toIntOrNull() ?: 0
            val type = brand(number)
            if (type == null || number.length !in 13..19 || !number.all { it.isDigit() }) {
                return@route paymentError(server, "payment_card_invalid", "payment_card_number", "That card number is not valid.")
            }
            if (month !in 1..12) return@route paymentError(server, "payment_card_invalid", "payment_expiration_month", "That month is not valid.")
            val card = JsonObject().apply {
                addProperty("token", "card-$type-${number.takeLast(4)}-${cards(server).size() + 1}")
                addProperty("card_type", type)
                addProperty("last_four_digits", number.takeLast(4))
                addProperty("first_name", call.form["first_name"])
                addProperty("last_name", call.form["last_name"])
                addProperty("expiration_month", month)
                addProperty("expiration_year", call.form["expiration_year"]?.toIntOrNull())
                addProperty("is_default", cards(server).size() == 0 || call.form["is_default"] == "true")
                addProperty("verification_cached", false)
                add("billing", billing(call, JsonObject()))
            }
            if (card.get("is_default").asBoolean) cards(server).forEach { it.asJsonObject.addProperty("is_default", false) }
            cards(server).add(card)
            answer(card)
        }

        server.route("PUT", "$CARDS/{token}") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val card = card(server, call.params.getValue("token")) ?: return@route server.error(404, "no such card")
            if (call.form["is_default"] == "true") {
                cards(server).forEach { it.asJsonObject.addProperty("is_default", false) }
                card.addProperty("is_default", true)
            }
            call.form["first_name"]?.let { card.addProperty("first_name", it) }
            call.form["last_name"]?.let { card.addProperty("last_name", it) }
            card.add("billing", billing(call, card.getAsJsonObject("billing") ?: JsonObject()))
            answer(card)
        }

        server.route("GET", "me/billing_info") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val card = call.query["payment_method_token"]?.let { card(server, it) }
            val billing = card?.let { saved -> (saved.getAsJsonObject("billing") ?: JsonObject()).deepCopy().apply { add("first_name", saved.get("first_name")); add("last_name", saved.get("last_name")) } }
            val countries = server.data.getAsJsonArray("billing_countries").map { it.asJsonObject }
            val code = call.query["country"] ?: billing?.get("country")?.asString ?: countries.first().get("code").asString
            val country = countries.firstOrNull { it.get("code").asString == code } ?: return@route server.error(404, "no such country")
            GalroTroApiStandIn.Answer(200, JsonObject().apply {
                add("countries", JsonArray().apply { countries.forEach { add(JsonObject().apply { add("code", it.get("code")); add("name", it.get("name")) }) } })
                addProperty("country", code)
                add("states", country.get("states")?.deepCopy() ?: JsonArray())
                billing?.let { add("billing_details", it) }
            })
        }

        server.route("DELETE", "$CARDS/{token}") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val card = card(server, call.params.getValue("token")) ?: return@route server.error(404, "no such card")
            cards(server).remove(card)
            if (cards(server).none { it.asJsonObject.get("is_default").asBoolean }) {
                cards(server).firstOrNull()?.asJsonObject?.addProperty("is_default", true)
            }
            GalroTroApiStandIn.Answer(204)
        }

        server.route("POST", "$CARDS/{token}/recache") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val card = card(server, call.params.getValue("token")) ?: return@route server.error(404, "no such card")
            val length = if (card.get("card_type").asString == "american_express") 4 else 3
            val code = call.form["verification_value"].orEmpty()
            if (code.length != length || !code.all { it.isDigit() }) {
                return@route server.json(422, mapOf("errors" to listOf(
                    mapOf("attribute" to "verification_value", "key" to "errors.invalid", "message" to "Verification value is invalid"),
                )))
            }
            card.addProperty("verification_cached", true)
            answer(card)
        }
    }

    /**
     * Pays [total] for a transfer with the card that the accept call names: null when it is paid,
     * else the API's error (no card named, an unknown card, or its code to enter again).
     */
    fun pay(server: GalroTroApiStandIn, call: GalroTroApiStandIn.Call): GalroTroApiStandIn.Answer? {
        val token = call.form["payment_method_token"]
            ?: return paymentError(server, "transfers_payment_method_required_error", null, "Choose a card to pay with.")
        val card = card(server, token)
            ?: return paymentError(server, "transfers_payment_method_doesnt_exist_error", "payment_method_token", "That card is not saved.")
        if (card.get("verification_cached")?.asBoolean != true) {
            return paymentError(server, "cvv_recache_required", "payment_verification_code", "Enter the card's security code again.")
        }
        card.addProperty("verification_cached", false)
        return null
    }

    /** The brand of a card number, by its first digits, as the API names it; null for one not taken. */
    private fun brand(number: String): String? = when {
        number.startsWith("4") -> "visa"
        number.take(2).toIntOrNull() in 51..55 || number.take(4).toIntOrNull() in 2221..2720 -> "master"
        number.startsWith("34") || number.startsWith("37") -> "american_express"
        number.startsWith("6011") || number.startsWith("65") -> "discover"
        else -> null
    }

    /** A card's billing address, from the call's fields over what it had. */
    private fun billing(call: GalroTroApiStandIn.Call, billing: JsonObject): JsonObject = billing.apply {
        listOf("address1", "address2", "city", "state", "zip", "country").forEach { field -> call.form[field]?.let { addProperty(field, it) } }
    }

    private fun paymentError(server: GalroTroApiStandIn, code: String, parameter: String?, message: String) =
        server.json(422, mapOf("errors" to listOf(
            mapOf("code" to 422, "error_code" to code, "category" to "payment", "parameter" to parameter, "message" to message),
        )))

    private fun cards(server: GalroTroApiStandIn): JsonArray =
        server.data.getAsJsonArray("payment_methods") ?: JsonArray().also { server.data.add("payment_methods", it) }

    private fun card(server: GalroTroApiStandIn, token: String): JsonObject? =
        cards(server).map { it.asJsonObject }.firstOrNull { it.get("token").asString == token }

    private fun answer(card: JsonObject) = GalroTroApiStandIn.Answer(200, JsonObject().apply { add("payment_method", card.deepCopy()) })
}
