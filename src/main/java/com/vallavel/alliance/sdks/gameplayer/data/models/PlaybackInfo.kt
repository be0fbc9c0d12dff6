/*
 * Holds four optional, mutable playback strings, each null by default, so callers can fill them in
 * one at a time.
 */
package com.vallavel.alliance.sdks.gameplayer.data.models

data class PlaybackInfo(
    var callSign: String? = null,
    var countryCode: String? = null,
    var dmaCode: String? = null,
    var networkName: String? = null,
)
