package com.vallavel.alliance

import com.google.gson.JsonParser
import com.vallavel.alliance.contentgraph.ContentGraphServer
import com.vallavel.alliance.sys.providers.ComponentProvider
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.URI

/**
 * The content graph stand-in at the configured address ("content_graph" url), serving the seed
 * media of content_graph_seed.json. Robolectric's media player is told each seed item's length;
 * any other source (a live stream) plays without end.
 */
object ContentGraphStandIn {
    fun start(): ContentGraphServer {
        val seed = javaClass.getResource("/content_graph_seed.json")!!.readText()
        val lengths = JsonParser.parseString(seed).asJsonArray.map { it.asJsonObject }.associate {
            DataSource.toDataSource(it.get("mediaUrl").asString) to it.get("duration").asInt * 1000
        }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(lengths[it] ?: Int.MAX_VALUE, 0) }
        val url = URI(ComponentProvider.releaseComponent("content_graph")!!.getStringConfiguration("url"))
        return ContentGraphServer(seed.reader(), url.port).apply { start() }
    }
}
