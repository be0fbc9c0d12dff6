// Stand-in of the GalroTro API's sign-in and user endpoints (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonObject
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * OAuth's authorization-code flow and the signed-in user. The authorize page is a plain stand-in of
 * the sign-in page: it signs the seed's user in at once and redirects with a one-time code; the
 * token endpoint trades that code (for the same client and redirect URI) for an access token.
 */
object AuthRoutes : GalroTroApiStandIn.RouteFile {

    private class Grant(val clientId: String, val redirectUri: String, val userId: Long)

    private val codes = ConcurrentHashMap<String, Grant>()

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "oauth2/authorize") { call ->
            val clientId = call.query["client_id"]
            val redirectUri = call.query["redirect_uri"]
            if (clientId.isNullOrEmpty() || redirectUri.isNullOrEmpty() || call.query["response_type"] != "code") {
                return@route server.error(400, "invalid_request")
            }
            val code = UUID.randomUUID().toString()
            codes[code] = Grant(clientId, redirectUri, user(server).get("id").asLong)
            val state = call.query["state"]?.let { "&state=" + URLEncoder.encode(it, "UTF-8") }.orEmpty()
            GalroTroApiStandIn.Answer(302, headers = mapOf("Location" to "$redirectUri?code=$code$state"))
        }

        server.route("POST", "oauth2/token") { call ->
            val grant = call.form["code"]?.let { codes.remove(it) }
            if (call.form["grant_type"] != "authorization_code" || grant == null ||
                grant.clientId != call.form["client_id"] || grant.redirectUri != call.form["redirect_uri"]
            ) {
                return@route server.error(400, "invalid_grant")
            }
            val token = UUID.randomUUID().toString()
            server.tokens[token] = grant.userId
            server.json(200, mapOf("access_token" to token, "token_type" to "bearer"))
        }

        server.route("GET", "me") { call ->
            signedIn(server, call)?.let { user -> server.json(200, user.deepCopy().apply { remove("accounts") }) }
                ?: server.error(401, "unauthorized")
        }

        server.route("GET", "me/accounts") { call ->
            signedIn(server, call)?.let { user -> server.json(200, mapOf("accounts" to user.get("accounts"))) }
                ?: server.error(401, "unauthorized")
        }
    }

    /** The seed's user. */
    fun user(server: GalroTroApiStandIn): JsonObject = server.data.getAsJsonObject("user")

    /** The user whose token the call carries, null without a valid one. */
    fun signedIn(server: GalroTroApiStandIn, call: GalroTroApiStandIn.Call): JsonObject? =
        call.bearerToken?.let { server.tokens[it] }?.let { id -> user(server).takeIf { it.get("id").asLong == id } }
}
