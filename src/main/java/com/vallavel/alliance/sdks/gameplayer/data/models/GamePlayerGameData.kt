/*
 * Carries a game's identifiers, title and video settings, nested inside GamePlayerGame.
 */
package com.vallavel.alliance.sdks.gameplayer.data.models

/**
 * Seven string fields default to empty, the other four to null.
 */
data class GamePlayerGameData(
    val mcpPlaybackId: String? = "",
    val gameTitle: String? = "",
    val gameId: String? = "",
    val gameKey: String? = "",
    val dma: String? = "",
    val networkName: String? = null,
    val nielsenAppId: String? = null,
    val cellDataOnly: Int = 0,
    val convivaAssetName: String? = null,
    val convivaStreamUrl: String? = null,
    val videoPageName: String? = "",
    val videoSiteSection: String? = ""
)
