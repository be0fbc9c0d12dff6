package com.galrotro.android.contract

/**
 * Signs the user out; [userTriggered] is false when the app does it (e.g. on a 401).
 */
interface AuthLogoutController {
    /**
     * The flag lets callers tell a user's own sign-out from one the app started.
     */
    fun logOut(userTriggered: Boolean)
}
