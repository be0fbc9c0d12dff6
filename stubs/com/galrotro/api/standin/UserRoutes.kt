// Stand-in of the GalroTro API's user endpoints (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonObject
import java.security.SecureRandom

/**
 * The signed-in user's mobile phone: a verification code sent to a number (kept in the data's
 * `phone_verification`, where a text message would carry it), the number verified with that code
 * (the user's `mobile_phone` and `mobile_phone_verified`), and a new number set on the account
 * (`users/{id}`, unverified until its code is checked).
 */
object UserRoutes : GalroTroApiStandIn.RouteFile {
    private val random = SecureRandom()

    override fun register(server: GalroTroApiStandIn) {
        server.route("POST", "me/mobile_phone/verification_code") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val phone = call.form["mobile_phone"]?.takeIf { it.isNotBlank() } ?: return@route phoneError(server, "Enter a phone number.")
            server.data.add("phone_verification", JsonObject().apply {
                addProperty("mobile_phone", phone)
                addProperty("code", "%06d".format(random.nextInt(1_000_000)))
            })
            GalroTroApiStandIn.Answer(200, JsonObject())
        }

        server.route("POST", "me/mobile_phone/verify") { call ->
            val user = AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val sent = server.data.getAsJsonObject("phone_verification")
            if (sent == null || sent.get("mobile_phone").asString != call.form["mobile_phone"] || sent.get("code").asString != call.form["verification_code"]) {
                return@route phoneError(server, "That code is not right.")
            }
            server.data.remove("phone_verification")
            user.addProperty("mobile_phone", call.form["mobile_phone"])
            user.addProperty("mobile_phone_verified", true)
            answer(server, user)
        }

        server.route("PUT", "users/{id}") { call ->
            val user = AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            if (user.get("id").asString != call.params.getValue("id")) return@route server.error(403, "not this user")
            call.form["mobile_phone"]?.let { phone ->
                if (phone.isBlank()) return@route phoneError(server, "Enter a phone number.")
                user.addProperty("mobile_phone", phone)
                user.addProperty("mobile_phone_verified", false)
            }
            answer(server, user)
        }
    }

    private fun answer(server: GalroTroApiStandIn, user: JsonObject) = server.json(200, user.deepCopy().apply { remove("accounts") })

    private fun phoneError(server: GalroTroApiStandIn, message: String) =
        server.json(422, mapOf("errors" to listOf(mapOf("code" to 422, "message" to message, "parameter" to "mobile_phone"))))
}
