package com.galrotro.android.contract

/**
 * The signed-in user's access token for API calls, or null when signed out.
 */
fun interface AccessTokenProvider {
    /**
     * Nullable, so every caller must handle the signed-out case.
     */
    fun accessToken(): String?
}
