package com.galrotro.api.model.checkout

import com.google.gson.annotations.SerializedName

/** A card's brand; screens pass it to each other by ordinal. */
enum class PaymentMethodCardType {
    /**
     * Entries keep their order: a passed ordinal means whatever entry sits at that place.
     */
    @SerializedName("visa") VISA,
    @SerializedName("master") MASTERCARD,
    @SerializedName("american_express") AMERICAN_EXPRESS,
    @SerializedName("discover") DISCOVER,
}
