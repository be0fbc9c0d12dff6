/*
 * Analytics action for a finished purchase: the success flag plus an optional transaction id,
 * revenue, tip, tax, currency and items.
 */
package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseCompleteAction(
    val success: Boolean,
    val transactionId: String?,
    val revenue: Double?,
    val tip: Double?,
    val tax: Double?,
    val currency: String?,
    val items: List<GAItem>?
) : TrackingAction
