package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider

/**
 * The app user's single sign-on: the SDK that signs the app user in, when the configuration names
 * one as the auth provider.
 */
object SSOProvider {
    var ssoAuthProvider: SSOAuthProvider? = null
}
