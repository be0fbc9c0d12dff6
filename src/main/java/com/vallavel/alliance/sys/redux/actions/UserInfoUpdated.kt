/*
 * Action carrying the user's name, with an email that defaults to null.
 */
package com.vallavel.alliance.sys.redux.actions

data class UserInfoUpdated(
    val firstName: String?,
    val lastName: String?,
    val email: String? = null
) : UserAction
