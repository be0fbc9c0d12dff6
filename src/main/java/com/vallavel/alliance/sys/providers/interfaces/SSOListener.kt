package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context

/** Told of the app user's sign-in and sign-out; opens its loyalty screen on request. */
interface SSOListener {
    fun onLogin()

    fun onLogout()

    /**
     * Takes a non-null context, unlike the other launch methods here.
     */
    fun launchLoyaltyService(context: Context)
}
