/*
 * Reduced to a purchase event that carries this action as its content item.
 */
package com.vallavel.alliance.sys.redux.actions

data class PurchaseViewItemAction(
    val itemId: String?,
    val itemName: String?,
    val itemCategory: String?,
    val variant: String?,
    val price: Double?
) : TrackingAction
