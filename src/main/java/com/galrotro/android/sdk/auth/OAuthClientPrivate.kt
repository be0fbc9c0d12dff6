package com.galrotro.android.sdk.auth

import android.net.Uri
import io.reactivex.Completable

/**
 * The SDK-side half of the sign-in, for [OAuthActivity]: completes the flow from the redirect
 * that the authorize page sends back.
 */
interface OAuthClientPrivate {
    /** Trades the redirect's code for a token, then loads the user and signs them in. */
    fun onOAuthRedirect(redirect: Uri): Completable
}
