package com.vallavel.alliance.sys.redux.actions

import org.rekotlin.Action

/** Sent each time the app comes to the foreground. */
class ApplicationOnResume : Action
