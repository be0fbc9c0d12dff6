/*
 * Analytics action for a purchase interaction, with the viewPurchase flag and an optional tip, tax
 * and items.
 */
package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseInteractionAction(
    val viewPurchase: Boolean,
    val tip: Double?,
    val tax: Double?,
    val items: List<GAItem>?
) : TrackingAction
