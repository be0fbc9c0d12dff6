package com.galrotro.android.sdk.auth

import arrow.core.Option
import com.galrotro.android.contract.AccessTokenProvider
import com.galrotro.android.contract.AuthController
import com.galrotro.domain.common.model.user.SgUser
import io.reactivex.Observable

/**
 * The SDK's signed-in state: the token and the user, kept across restarts.
 */
interface SdkAuthController : AuthController, AccessTokenProvider {
    /**
     * Null while signed out; signIn sets it together with the user.
     */
    val accessToken: GalroTroAccessToken?

    fun signIn(accessToken: GalroTroAccessToken, user: SgUser)

    /** The current user first, then each change. */
    fun sgUserUpdates(): Observable<Option<SgUser>>
}
