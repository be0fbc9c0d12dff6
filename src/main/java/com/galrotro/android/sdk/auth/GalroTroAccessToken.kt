package com.galrotro.android.sdk.auth

import com.galrotro.domain.common.constraint.ProtectedString
import com.google.gson.annotations.SerializedName

/**
 * The token the OAuth token endpoint answers with; [value] goes into each API call's
 * Authorization header.
 */
data class GalroTroAccessToken(
    @SerializedName("access_token") val value: ProtectedString,
)
