package com.vallavel.alliance.sys.redux.actions

/** An action that is tracked: the reducer turns it into the tracking state. */
interface TrackingAction : org.rekotlin.Action
