// Stand-in of the GalroTro API's saved cards and of the card vault behind them (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The signed-in user's saved cards, from the seed's `payment_methods`: brand, last four digits,
 * expiry and holder (no full number, no code). A card's verification code is cached at the vault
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

        server.route("PUT", "$CARDS/{token}") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val card = card(server, call.params.getValue("token")) ?: return@route server.error(404, "no such card")
            if (call.form["is_default"] == "true") {
                cards(server).forEach { it.asJsonObject.addProperty("is_default", false) }
                card.addProperty("is_default", true)
            }
            answer(card)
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
