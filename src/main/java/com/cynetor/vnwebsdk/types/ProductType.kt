package com.cynetor.vnwebsdk.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a venue sells; [value] is the name the venue's site uses. */
@Serializable
enum class ProductType(val value: String) {
    /**
     * Keep each SerialName equal to its value; both spell the site's name.
     */
    @SerialName("all")
    ALL("all"),
    @SerialName("food")
    FOOD("food"),
    @SerialName("merchandise")
    MERCHANDISE("merchandise"),
    @SerialName("experience")
    EXPERIENCE("experience"),
}
