// Stand-in of the GalroTro API's payout method endpoint (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The signed-in user's payout methods, kept in the seed's `payout_methods` (the ones the sale's
 * prelist offers): `POST payout_methods` saves the holder's details (tax details included: a
 * date of birth, a nine-digit SSN, never kept) and the Stripe terms' acceptance on the user's bank
 * payout method, with a new account where the request names one; a user with none gets a new one.
 */
object PayoutRoutes : GalroTroApiStandIn.RouteFile {

    private val required = listOf("first_name", "last_name", "email", "date_of_birth", "address1", "city", "state", "zip")

    override fun register(server: GalroTroApiStandIn) {
        server.route("POST", "payout_methods") { call ->
            val user = AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val request = call.body ?: return@route server.error(400, "no payout method")
            if (request.text("user_id")?.let { it != user.get("id").asString } == true) return@route server.error(403, "not this user's payout method")
            required.firstOrNull { request.text(it).isNullOrBlank() }?.let { missing ->
                return@route invalid(server, missing, "Enter your ${missing.replace('_', ' ')}.")
            }
            if (request.text("ssn")?.matches(Regex("\\d{9}")) != true) return@route invalid(server, "ssn", "Enter your nine-digit Social Security number.")
            val account = request.text("bank_account_number")
            val routing = request.text("bank_routing_number")
            val methods = server.data.getAsJsonArray("payout_methods") ?: com.google.gson.JsonArray().also { server.data.add("payout_methods", it) }
            val method = methods.map { it.asJsonObject }.firstOrNull { it.getAsJsonObject("funding")?.text("type") == "bank" }
                ?: JsonObject().also { methods.add(it.apply { addProperty("id", "po" + (methods.size() + 1)) }) }
            if (account != null) {
                if (routing?.matches(Regex("\\d{9}")) != true) return@route invalid(server, "bank_routing_number", "Enter the bank's nine-digit routing number.")
                method.add("funding", JsonObject().apply {
                    addProperty("type", "bank")
                    add("data", JsonObject().apply {
                        addProperty("account_last_four", account.takeLast(4))
                        addProperty("account_routing_number", routing)
                    })
                })
                method.addProperty("display_name", "Checking account " + account.takeLast(4))
            } else if (method.get("funding") == null) {
                return@route invalid(server, "bank_account_number", "Enter your bank account number.")
            }
            listOf("first_name", "last_name", "email", "date_of_birth").forEach { method.add(it, request.get(it)) }
            method.add("address", JsonObject().apply {
                listOf("address1", "address2", "city", "state", "zip").forEach { add(it, request.get(it)) }
            })
            method.addProperty("accepted_stripe_tos", request.get("accepted_stripe_tos")?.asBoolean == true)
            GalroTroApiStandIn.Answer(200, JsonObject().apply { add("payout_method", method) })
        }
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless(JsonElement::isJsonNull)?.asString

    private fun invalid(server: GalroTroApiStandIn, parameter: String, message: String) =
        server.json(422, mapOf("errors" to listOf(mapOf("code" to 422, "message" to message, "parameter" to parameter))))
}
