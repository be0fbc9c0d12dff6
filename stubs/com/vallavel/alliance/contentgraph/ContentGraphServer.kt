// Stand-in for the content graph, the app's GraphQL backend (not here): answers the app's media queries from a seed file.
package com.vallavel.alliance.contentgraph

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Reader
import java.net.InetSocketAddress

/**
 * The seed is a JSON array of media items, each with the fields the graph's Media type has (id,
 * title, type, duration, mediaUrl, ...) and the persona codes it belongs to (leagueCode, teamCode).
 * Operation "Medium" answers getMedia: the item of that id, type and codes (null when none);
 * "Medias" answers getMedias: the items of that type and codes. Every item carries its
 * __typename. Any other operation gets a GraphQL error.
 */
class ContentGraphServer(seed: Reader, port: Int) {
    private val items: List<JsonObject> = JsonParser.parseReader(seed).asJsonArray.map { it.asJsonObject }
    private val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/graphql") { exchange -> answer(exchange) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val request = exchange.requestBody.reader().use { JsonParser.parseReader(it).asJsonObject }
        val variables = request.getAsJsonObject("variables") ?: JsonObject()
        fun matches(item: JsonObject, vararg names: String) = names.all { item.get(it) == variables.get(it) }
        val body = JsonObject()
        when (val operation = request.get("operationName")?.asString) {
            "Medium" -> body.add("data", JsonObject().apply {
                add("getMedia", items.firstOrNull { matches(it, "id", "type", "leagueCode", "teamCode") }
                    ?.let(::media) ?: JsonNull.INSTANCE)
            })
            "Medias" -> body.add("data", JsonObject().apply {
                add("getMedias", JsonObject().apply {
                    addProperty("__typename", "ModelMediaConnection")
                    add("items", JsonArray().apply {
                        items.filter { matches(it, "type", "leagueCode", "teamCode") }.forEach { add(media(it)) }
                    })
                })
            })
            else -> body.add("errors", JsonArray().apply {
                add(JsonObject().apply { addProperty("message", "Unknown operation: $operation") })
            })
        }
        val bytes = Gson().toJson(body as JsonElement).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun media(item: JsonObject) = item.deepCopy().apply { addProperty("__typename", "Media") }
}
