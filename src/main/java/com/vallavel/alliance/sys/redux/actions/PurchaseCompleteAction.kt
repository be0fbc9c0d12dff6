/*
 * Purchase outcome; reduceTracking's fallback tracks it as a purchase event with this action as
 * its content.
 */
package com.vallavel.alliance.sys.redux.actions

data class PurchaseCompleteAction(
    val success: Boolean,
    val transactionId: String?,
    val quantity: Long?,
    val revenue: Double?,
    val discount: Double?,
    val tip: Double?,
    val tax: Double?,
    val currency: String?
) : TrackingAction
