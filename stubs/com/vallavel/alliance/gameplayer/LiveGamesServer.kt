// Stand-in for the game player's live-games service (not here): answers the app's live-games request from a seed file of games.
package com.vallavel.alliance.gameplayer

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Reader
import java.net.InetSocketAddress

/**
 * The seed is a JSON array of games, each with its team's code ("teamCode") and the fields of the
 * app's game object: "bannerData" (bannerState 0 none, 1 pre-game, 2 Yahoo link, 3 live; its
 * bannerImageUrl), "preGameUrl", "yahooLink", "gameData", "frequencyCap". A POST of the app's
 * request to /live-games answers the game of the request's teamCode; a team with no game gets
 * banner state 0.
 */
class LiveGamesServer(seed: Reader, port: Int) {
    private val games: List<JsonObject> = JsonParser.parseReader(seed).asJsonArray.map { it.asJsonObject }
    private val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/live-games") { exchange -> answer(exchange) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val team = exchange.requestBody.reader().use { JsonParser.parseReader(it).asJsonObject }.get("teamCode")
        val game = games.firstOrNull { it.get("teamCode") == team }?.deepCopy()?.apply { remove("teamCode") }
            ?: JsonObject().apply { add("bannerData", JsonObject().apply { addProperty("bannerState", 0) }) }
        val bytes = game.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
