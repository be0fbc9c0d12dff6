/*
 * Cart interaction, reduced to a purchase tracking event holding this action as content.
 */
package com.vallavel.alliance.sys.redux.actions

data class PurchaseCartInteractionAction(
    val inCart: Boolean,
    val itemId: String?,
    val itemName: String?,
    val itemCategory: String?,
    val variant: String?,
    val price: Double?,
    val quantity: Long?
) : TrackingAction
