package com.vallavel.alliance.sys.redux.actions

/** An action that changes the user state. */
interface UserAction : org.rekotlin.Action
