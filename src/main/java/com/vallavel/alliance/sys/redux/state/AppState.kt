package com.vallavel.alliance.sys.redux.state

import org.rekotlin.StateType

/** The main store's state. Each slice is replaced as a whole, so skipRepeats sees its changes. */
data class AppState(
    val authState: AuthState = AuthState(),
    val userState: UserState = UserState(),
    val trackingState: TrackingState = TrackingState(),
    val hasFinishedOnboarding: Boolean = false
) : StateType
