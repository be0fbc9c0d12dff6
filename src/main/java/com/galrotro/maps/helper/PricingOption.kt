/*
 * Maps serialized pricing names to options; fromSerializedName returns AIP only for an exact "aip"
 * match, and BASE for null or any other string.
 */
package com.galrotro.maps.helper

enum class PricingOption(val serializedName: String) {
    BASE("base"),
    AIP("aip");

    companion object {
        fun fromSerializedName(serializedName: String?): PricingOption {
            return when (serializedName) {
                AIP.serializedName -> AIP
                else -> BASE
            }
        }
    }
}
