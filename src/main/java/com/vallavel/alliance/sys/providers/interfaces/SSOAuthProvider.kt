package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

/** The SDK that signs the app user in when it is the app's auth provider. */
interface SSOAuthProvider {
    var ssoEnabled: Boolean

    /**
     * Starts sign-in from an activity context; both arguments may be null.
     */
    fun launchLogin(activityContext: Context?, args: Bundle?)

    fun isLoggedIn(): Boolean
}
