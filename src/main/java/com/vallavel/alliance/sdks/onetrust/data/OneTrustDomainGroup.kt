package com.vallavel.alliance.sdks.onetrust.data

/**
 * Text fields default to empty but accept null, order defaults to 1, and the cookie list is never
 * null.
 */
data class OneTrustDomainGroup(
    val GroupName: String? = "",
    val GroupDescription: String? = "",
    val OptanonGroupId: String? = "",
    val order: Int = 1,
    val FirstPartyCookies: List<OneTrustMappedSdk> = emptyList()
)
