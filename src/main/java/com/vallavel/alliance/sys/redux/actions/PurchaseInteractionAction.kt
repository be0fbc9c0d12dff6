/*
 * Tracked as a purchase event whose path is "PurchaseInteractionAction".
 */
package com.vallavel.alliance.sys.redux.actions

data class PurchaseInteractionAction(
    val viewPurchase: Boolean,
    val success: Boolean
) : TrackingAction
