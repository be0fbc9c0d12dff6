/*
 * Clears loggedIn and, unlike sign-in, leaves the tracking state as it was.
 */
package com.vallavel.alliance.sys.redux.actions

import org.rekotlin.Action

class UserLoggedOut : Action
