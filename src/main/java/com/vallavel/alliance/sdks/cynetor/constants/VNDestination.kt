/*
 * Plain string constants, one per screen, so callers pass or compare these exact lowercase keys.
 */
package com.vallavel.alliance.sdks.cynetor.constants

/**
 * Destination keys for CyneTor screens.
 */
object VNDestination {
    const val DRINKS = "drinks"
    const val QRCODE = "qrcode"
    const val STANDS = "stands"
    const val ORDERS = "orders"
    const val WALLET = "wallet"
    const val SCAN = "scan"
}
