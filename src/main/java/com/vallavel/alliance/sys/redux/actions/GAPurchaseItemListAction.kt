/*
 * Analytics action for an item list, giving the list's optional id, name and items.
 */
package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseItemListAction(
    val itemListId: String?,
    val itemListName: String?,
    val items: List<GAItem>?
) : TrackingAction
