package com.vallavel.alliance

import com.vallavel.alliance.gameplayer.LiveGamesServer
import com.vallavel.alliance.sys.providers.ComponentProvider
import java.net.URI

/** The live-games stand-in at the configured address ("game_player" host), serving the games of live_games_seed.json (or of the seed given). */
object LiveGamesStandIn {
    fun start(seed: String = javaClass.getResource("/live_games_seed.json")!!.readText()): LiveGamesServer {
        val host = URI(ComponentProvider.releaseComponent("game_player")!!.getStringConfiguration("host"))
        return LiveGamesServer(seed.reader(), host.port).apply { start() }
    }
}
