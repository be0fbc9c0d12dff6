package com.cynetor.vnwebsdk.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How an order reaches the guest; [value] is the name the venue's site uses. */
@Serializable
enum class ServiceType(val value: String) {
    /**
     * SerialName and value must stay equal, as in ProductType.
     */
    @SerialName("delivery")
    DELIVERY("delivery"),
    @SerialName("pickup")
    PICKUP("pickup"),
}
