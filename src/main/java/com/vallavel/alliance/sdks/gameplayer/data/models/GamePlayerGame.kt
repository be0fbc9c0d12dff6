/*
 * Bundles banner and game data with video, page and link settings; every field has a default, so
 * any JSON key may be absent.
 */
package com.vallavel.alliance.sdks.gameplayer.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Jackson skips unknown JSON fields when reading and omits null properties when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class GamePlayerGame(
    val bannerData: BannerData = BannerData(),
    val gameData: GamePlayerGameData = GamePlayerGameData(),
    val anvatoInit: String? = null,
    val anvatoMetadata: String? = null,
    val anvatoVideoInfo: String? = null,
    val bannerInPlayer: String? = null,
    val frequencyCap: Int = 1,
    val pageName: String? = "",
    val preGameUrl: String? = null,
    val yahooLink: String? = null,
    val liveGamePlayerUrlOverride: String? = null,
    var networkType: String? = "wifi"
)
