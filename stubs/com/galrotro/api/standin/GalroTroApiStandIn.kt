// Stand-in of the GalroTro API server (not available here): a small HTTP server on this machine, serving seed data and keeping changes in memory.
package com.galrotro.api.standin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * The API at `http://localhost:10031/2/` (`ApiEnvironment.Test`). Its data is the seed file's JSON
 * ([data], changed in place by the routes); the routes come from the [RouteFile]s in [routeFiles].
 * [start] starts it once per run; [reset] puts the seed back.
 */
class GalroTroApiStandIn private constructor(private val seed: String) {

    /** A part of the API, written in its own file: registers its routes on the server. */
    fun interface RouteFile {
        fun register(server: GalroTroApiStandIn)
    }

    /** One request: [params] are the path's `{name}` parts, [query] and [form] the decoded fields, [body] a JSON body. */
    class Call(
        val params: Map<String, String>,
        val query: Map<String, String>,
        val form: Map<String, String>,
        private val headers: Map<String, String>,
        val body: JsonObject? = null,
    ) {
        fun header(name: String): String? = headers[name.lowercase()]

        /** The bearer token of the Authorization header. */
        val bearerToken: String? get() = header("Authorization")?.removePrefix("Bearer ")
    }

    /** The answer: a status, a JSON body (or [raw] bytes of the type its headers name), and headers (e.g. a redirect's Location). */
    class Answer(val status: Int, val body: JsonElement? = null, val headers: Map<String, String> = emptyMap(), val raw: ByteArray? = null)

    private class Route(val method: String, val segments: List<String>, val handle: (Call) -> Answer)

    private val routes = mutableListOf<Route>()

    /** The data the API serves, from the seed file; routes read and change it. */
    @Volatile
    var data: JsonObject = JsonParser.parseString(seed).asJsonObject
        private set

    /** Signed-in users: access token to user id. */
    val tokens = java.util.concurrent.ConcurrentHashMap<String, Long>()

    val gson = Gson()

    /** Adds a route; [path] is below `/2/`, its `{name}` segments match any part. */
    fun route(method: String, path: String, handle: (Call) -> Answer) {
        routes += Route(method, path.trim('/').split('/'), handle)
    }

    fun reset() {
        data = JsonParser.parseString(seed).asJsonObject
        tokens.clear()
    }

    fun json(status: Int, body: Any?): Answer = Answer(status, gson.toJsonTree(body))

    fun error(status: Int, message: String): Answer = json(status, mapOf("error" to message))

    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.rawPath.trim('/').split('/').let { if (it.firstOrNull() == "2") it.drop(1) else it }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val answer = routes.firstNotNullOfOrNull { route ->
            matches(route, exchange.requestMethod, segments)?.let { params ->
                route.handle(
                    Call(
                        params, fields(exchange.requestURI.rawQuery),
                        if (contentType.startsWith("application/x-www-form-urlencoded")) fields(body) else emptyMap(),
                        exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() },
                        if (contentType.startsWith("application/json")) JsonParser.parseString(body).asJsonObject else null,
                    )
                )
            }
        } ?: error(404, "no route for ${exchange.requestMethod} ${exchange.requestURI.path}")
        val bytes = answer.raw ?: answer.body?.toString()?.toByteArray() ?: ByteArray(0)
        answer.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        if ("Content-Type" !in answer.headers) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun matches(route: Route, method: String, segments: List<String>): Map<String, String>? {
        if (route.method != method || route.segments.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        route.segments.zip(segments).forEach { (pattern, part) ->
            when {
                pattern.startsWith("{") -> params[pattern.trim('{', '}')] = URLDecoder.decode(part, "UTF-8")
                pattern != part -> return null
            }
        }
        return params
    }

    private fun fields(encoded: String?): Map<String, String> =
        encoded.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    companion object {
        const val PORT = 10031

        /** The parts of the API, each in its own file. */
        val routeFiles: List<RouteFile> = listOf(AuthRoutes, MyTicketsRoutes, EventTicketsRoutes, EventNotificationsRoutes, SeatMapRoutes, PaymentMethodsRoutes, SaleRoutes, DirectionsRoutes, PayoutRoutes, UserRoutes, WidgetsRoutes)

        @Volatile
        private var running: GalroTroApiStandIn? = null

        /**
         * Starts the server (once; later calls return it) with the seed file `-Dgalrotro.seed=<file>`,
         * else `galrotro/seed.json` on the classpath.
         */
        @JvmStatic
        @Synchronized
        fun start(): GalroTroApiStandIn = running ?: run {
            val seed = System.getProperty("galrotro.seed")?.let { File(it).readText() }
                ?: GalroTroApiStandIn::class.java.getResource("/galrotro/seed.json")!!.readText()
            val server = GalroTroApiStandIn(seed)
            routeFiles.forEach { it.register(server) }
            try {
                HttpServer.create(InetSocketAddress("localhost", PORT), 0).apply {
                    // One request at a time: the routes read and change the one in-memory data tree, which is not thread-safe.
                    createContext("/") { exchange -> exchange.use { synchronized(server) { server.handle(it) } } }
                    executor = Executors.newCachedThreadPool { Thread(it, "galrotro-api").apply { isDaemon = true } }
                    start()
                }
            } catch (e: BindException) {
                throw IllegalStateException("port $PORT is taken: is another stand-in running?", e)
            }
            server.also { running = it }
        }
    }
}
