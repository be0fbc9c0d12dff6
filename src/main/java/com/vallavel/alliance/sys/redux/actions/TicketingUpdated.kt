/*
 * Action carrying the ticketing id and name; email defaults to null.
 */
package com.vallavel.alliance.sys.redux.actions

data class TicketingUpdated(
    val ticketingId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String? = null
) : UserAction
