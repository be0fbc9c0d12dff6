/*
 * Gson reads the JSON "Groups" array into groups, which defaults to an empty list.
 */
package com.vallavel.alliance.sdks.onetrust.data

import com.google.gson.annotations.SerializedName

data class OneTrustDomainData(
    @SerializedName("Groups") val groups: List<OneTrustDomainGroup> = emptyList()
)
