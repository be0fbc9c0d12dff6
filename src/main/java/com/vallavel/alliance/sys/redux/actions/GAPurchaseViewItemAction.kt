/*
 * Analytics action for viewing items, with an optional currency, value and item list.
 */
package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseViewItemAction(
    val currency: String?,
    val value: Double?,
    val items: List<GAItem>?
) : TrackingAction
