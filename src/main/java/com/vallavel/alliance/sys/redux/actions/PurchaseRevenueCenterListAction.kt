/*
 * A purchase event whose path is "PurchaseRevenueCenterListAction" and whose content is this
 * action.
 */
package com.vallavel.alliance.sys.redux.actions

data class PurchaseRevenueCenterListAction(
    val itemCategory: String?
) : TrackingAction
