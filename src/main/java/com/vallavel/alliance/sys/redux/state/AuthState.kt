/*
 * Sign-in flag; appReducer sets it on UserLoggedIn and clears it on UserLoggedOut.
 */
package com.vallavel.alliance.sys.redux.state

data class AuthState(
    val loggedIn: Boolean = false
)
