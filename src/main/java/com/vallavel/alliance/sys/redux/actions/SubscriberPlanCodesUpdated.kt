/*
 * Action carrying the subscriber's plan codes, which may be null.
 */
package com.vallavel.alliance.sys.redux.actions

data class SubscriberPlanCodesUpdated(
    val subscriberPlanCodes: String?
) : UserAction
