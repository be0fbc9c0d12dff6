package com.vallavel.alliance.sys.redux.actions

import org.rekotlin.Action

/** Sent once the last onboarding screen is done. */
class ApplicationDidFinishOnBoarding : Action
