package com.galrotro.android.sdk.auth

import com.galrotro.domain.common.model.user.SgUser

/**
 * Keeps the signed-in user's token and user across restarts; null when signed out.
 */
interface SdkAuthCredentialsStore {
    /**
     * Setting null ends the signed-in state; the next get returns null.
     */
    var credentials: Credentials?

    data class Credentials(val accessToken: GalroTroAccessToken, val user: SgUser)
}
