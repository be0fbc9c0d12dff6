package com.galrotro.api.model.checkout

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A card of the user's; one [eligibleForRecoupment] can be charged back for a sold listing. */
@Parcelize
data class PaymentMethod(
    val token: String? = null,
    @SerializedName("card_type") val cardType: CardType? = null,
    @SerializedName("last_four_digits") val lastFourDigits: String? = null,
    @SerializedName("eligible_for_recoupment") val eligibleForRecoupment: Boolean = false,
) : Parcelable {
    enum class CardType {
        @SerializedName("visa") VISA,
        @SerializedName("mastercard") MASTERCARD,
        @SerializedName("amex") AMEX,
        @SerializedName("discover") DISCOVER,
    }
}

/** The response that lists the user's payment methods. */
data class PaymentMethodsResponse(@SerializedName("payment_methods") val paymentMethods: List<PaymentMethod>? = null)
