/*
 * Gson maps a group's capitalised name, description, id and FirstPartyCookies keys; order has no
 * annotation, so it reads the key "order" and defaults to 1.
 */
package com.vallavel.alliance.sdks.onetrust.data

import com.google.gson.annotations.SerializedName

data class OneTrustDomainGroup(
    @SerializedName("GroupName") val groupName: String? = "",
    @SerializedName("GroupDescription") val groupDescription: String? = "",
    @SerializedName("OptanonGroupId") val optanonGroupId: String? = "",
    val order: Int = 1,
    @SerializedName("FirstPartyCookies") val firstPartyCookies: List<OneTrustMappedSdk> = emptyList()
)
