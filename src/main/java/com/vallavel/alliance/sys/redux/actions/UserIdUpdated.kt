/*
 * Action carrying the user id, which may be null.
 */
package com.vallavel.alliance.sys.redux.actions

data class UserIdUpdated(
    val userId: String?
) : UserAction
