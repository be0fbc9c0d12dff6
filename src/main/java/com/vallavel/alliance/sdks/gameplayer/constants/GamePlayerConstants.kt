package com.vallavel.alliance.sdks.gameplayer.constants

/**
 * Constants used throughout the GamePlayer SDK.
 *
 * - MCP_ID
 * - SHIELD_ID
 * - ASSET_NAME
 * - REQUEST_LOCATION: Code used for location permission requests.
 */
object GamePlayerConstants {
    const val MCP_ID = "gameplayer_mcp_id"
    const val SHIELD_ID = "gameplayer_shield_id"
    const val ASSET_NAME = "gameplayer_asset_name"
    /**
     * Request code for location permission results; it must not clash with other request codes
     * handled by the same activity.
     */
    const val REQUEST_LOCATION = 42069
}
