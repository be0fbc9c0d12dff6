/*
 * Gson reads the "Name" and "SdkId" keys; name defaults to empty and sdkId to null.
 */
package com.vallavel.alliance.sdks.onetrust.data

import com.google.gson.annotations.SerializedName

data class OneTrustMappedSdk(
    @SerializedName("Name") val name: String? = "",
    @SerializedName("SdkId") val sdkId: String? = null
)
