package com.galrotro.api.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in account as the API returns it; [LOGGED_OUT] stands for no account.
 */
data class AuthUser(
    @SerializedName("id") val id: Long,
    @SerializedName("email") val email: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("mobile_phone") val mobilePhone: String? = null,
) {
    companion object {
        @JvmField
        val LOGGED_OUT = AuthUser(id = -1L)
    }
}
