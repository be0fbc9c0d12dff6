/*
 * Falls to reduceTracking's fallback: a purchase event with path "PurchaseItemListAction".
 */
package com.vallavel.alliance.sys.redux.actions

data class PurchaseItemListAction(
    val itemId: String?,
    val itemName: String?,
    val itemCategory: String?,
    val price: Double?
) : TrackingAction
