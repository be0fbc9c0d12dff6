/*
 * Action carrying the ticketing user token, which may be null.
 */
package com.vallavel.alliance.sys.redux.actions

data class TicketingUserTokenUpdated(
    val userToken: String?
) : UserAction
