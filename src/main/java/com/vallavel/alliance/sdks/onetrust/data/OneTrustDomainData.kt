package com.vallavel.alliance.sdks.onetrust.data

/**
 * Groups defaults to an empty list, so a missing value yields zero groups rather than null.
 */
data class OneTrustDomainData(
    val Groups: List<OneTrustDomainGroup> = emptyList()
)
