/*
 * Loads the current live game for the game player from a configured server, off the main thread.
 * setDataApiHost must run before getGameObject, because each call reads the host once and a
 * missing host makes the call answer null. Requests run one after another on a single background
 * thread. Both the early null and the loaded result reach the handler through a post to the main
 * looper, so the handler never runs inside getGameObject itself.
 */
package com.vallavel.alliance.sdks.gameplayer.data

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.vallavel.alliance.sdks.gameplayer.data.models.GamePlayerGame
import com.vallavel.alliance.sdks.gameplayer.util.GamePlayerUtils
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.FRConnectivityManager
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The game player's data server, at the "game_player" component's "host". getGameObject posts a
 * LiveGamesRequest (the component's "team_code", the device and the location) to
 * `<host>/live-games` and hands the game of the answer, stamped with the network it was loaded on,
 * to the handler on the main thread; null with no host, no team code or a failed request.
 */
object GamePlayerDataApi {
    /**
     * Null until setDataApiHost runs; stored without a trailing slash so the request URL never
     * gets a doubled slash.
     */
    private var host: String? = null
    /**
     * One worker thread, so overlapping calls queue and their requests never run at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val gson = Gson()

    @JvmStatic
    fun setDataApiHost(dataApiHost: String) {
        host = dataApiHost.trimEnd('/')
    }

    @JvmStatic
    fun getGameObject(context: Context, location: Location?, handler: (GamePlayerGame?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        // Copied to a local so the background task uses the host as it was at call time, even if
        // setDataApiHost runs in between.
        val base = host
        val teamCode = ComponentProvider.component("game_player")?.getStringConfigurationOrNull("team_code")
        if (base == null || teamCode == null) {
            // Posted rather than called directly, so this path calls back later on the main
            // thread, as the loaded path does.
            main.post { handler(null) }
            return
        }
        // Read once on the calling thread and captured, so the request body and the returned game
        // carry the same network string.
        val network = FRConnectivityManager.get().currentNetworkString
        val metrics = context.resources.displayMetrics
        // Coordinates are formatted to three decimals under Locale.US so the separator is always a
        // dot: 51.50735 becomes "51.507". With no location both are sent as "0.000".
        val request = LiveGamesRequest(
            teamCode = teamCode,
            formFactor = GamePlayerUtils.getFormFactor(context),
            displayHeight = metrics.heightPixels.toString(),
            displayWidth = metrics.widthPixels.toString(),
            displayYdpi = metrics.ydpi.toString(),
            displayXdpi = metrics.xdpi.toString(),
            networkType = network,
            latitude = location?.latitude?.let { "%.3f".format(Locale.US, it) } ?: "0.000",
            longitude = location?.longitude?.let { "%.3f".format(Locale.US, it) } ?: "0.000"
        )
        executor.execute {
            val game = try {
                val connection = URL("$base/live-games").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(gson.toJson(request).toByteArray()) }
                // Any status other than 200, including another 2xx, gives null without reading the
                // body.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    null
                } else {
                    // Gson can return null for an empty body; the safe call then skips the network
                    // stamp and null is delivered.
                    connection.inputStream.bufferedReader().use { gson.fromJson(it, GamePlayerGame::class.java) }
                        ?.apply { networkType = network }
                }
            } catch (e: Exception) {
                // Connection errors and malformed JSON both end here and are delivered as null.
                Timber.w("Game player request failed: ${e.message}")
                null
            }
            main.post { handler(game) }
        }
    }
}
