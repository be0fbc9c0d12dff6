package com.vallavel.alliance.sdks.gameplayer.constants

/**
 * Defines the banner display modes for a player.
 *
 * - [SHOW_PRE]: Display the banner before the event.
 * - [NO_SHOW]: Hide the banner.
 * - [SHOW_YAHOO]: Display Yahoo-specific banner.
 * - [SHOW_LIVE]: Display Live banner
 */
object BannerType {
    const val SHOW_PRE = 1
    /**
     * Zero hides the banner; the other values are compared as plain integers, not an enum.
     */
    const val NO_SHOW = 0
    const val SHOW_YAHOO = 2
    const val SHOW_LIVE = 3
}
