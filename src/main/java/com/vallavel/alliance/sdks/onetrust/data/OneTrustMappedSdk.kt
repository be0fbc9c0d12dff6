package com.vallavel.alliance.sdks.onetrust.data

/**
 * Name defaults to empty while SdkId defaults to null, so an unset id reads as null.
 */
data class OneTrustMappedSdk(
    val Name: String? = "",
    val SdkId: String? = null
)
