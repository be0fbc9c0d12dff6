package com.galrotro.api.model.checkout

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A saved card as the API lists it: its [token] at the vault, brand, last four digits, expiry and
 * holder, and whether it can be charged back for a sold listing. The full number is never part of it.
 * Java reads its fields as fields, except [lastFourDigits].
 */
@Parcelize
data class PaymentMethod(
    val token: String? = null,
    @JvmField @SerializedName("card_type") val cardType: PaymentMethodCardType? = null,
    @SerializedName("last_four_digits") val lastFourDigits: String? = null,
    @JvmField @SerializedName("first_name") val firstName: String? = null,
    @JvmField @SerializedName("last_name") val lastName: String? = null,
    @JvmField @SerializedName("expiration_month") val expirationMonth: Int? = null,
    @JvmField @SerializedName("expiration_year") val expirationYear: Int? = null,
    @JvmField @SerializedName("is_default") var isDefault: Boolean = false,
    @JvmField @SerializedName("eligible_for_recoupment") val eligibleForRecoupment: Boolean = false,
) : Parcelable {
    /** The body of a call that answers one card. */
    data class Response(@SerializedName("payment_method") val paymentMethod: PaymentMethod)

    /** The body of the saved cards' list. */
    data class ListResponse(@SerializedName("payment_methods") val paymentMethods: List<PaymentMethod>)
}
