package com.galrotro.android.sdk.auth

import android.app.Activity
import com.galrotro.domain.common.model.user.AuthUser
import com.galrotro.domain.common.model.user.SgUser

/**
 * The SDK's sign-in: whether a user is signed in, the user's access token, signing in through the
 * GalroTro authorize page and signing out, and callbacks on each change of the signed-in user.
 */
interface OAuthClient {

    /**
     * Called on the main thread each time the signed-in user changes: the new user after a
     * sign-in, null after a sign-out.
     */
    interface AuthStatusChangeCallback {
        fun onSgUserStatusChange(newUser: SgUser?)

        /**
         * Called right after onSgUserStatusChange for the same change, with its AuthUser.
         */
        @Deprecated("Use onSgUserStatusChange")
        fun onAuthStatusChange(newUser: AuthUser?)
    }

    /**
     * True exactly when galroTroAccessToken is non-null.
     */
    val isAuthenticated: Boolean

    /** The signed-in user's token, null when signed out. */
    val galroTroAccessToken: GalroTroAccessToken?

    /**
     * Opens the authorize page for [activity]; the activity gets [REQUEST_OAUTH] back in
     * onActivityResult, with [RESULT_OK] once the user is signed in.
     */
    fun authenticate(activity: Activity)

    fun logOut()

    fun registerAuthStatusChangeCallback(callback: AuthStatusChangeCallback)

    companion object {
        /** Formatted with the instance name; the builder appends the host's additional scopes. */
        val DEFAULT_OAUTH_SCOPES = arrayOf("read-user-email", "manage-tickets-%s")

        // The request code the sign-in screen is started with; match it in onActivityResult.
        const val REQUEST_OAUTH = 0x5347

        // Equals Activity.RESULT_OK, so hosts can compare against either.
        const val RESULT_OK = Activity.RESULT_OK
    }
}
