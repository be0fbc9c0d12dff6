package com.galrotro.api.model.response

import com.galrotro.android.payment.BillingDetails
import com.google.gson.annotations.SerializedName

/**
 * What the billing address form is built from: the countries to pick from, the one asked for
 * with its states (none for a country without), and a saved card's billing details when one was
 * named.
 */
data class BillingInfoResponse(
    @SerializedName("countries") val countries: List<Country> = emptyList(),
    @SerializedName("country") val country: String? = null,
    @SerializedName("states") val states: List<Country> = emptyList(),
    @SerializedName("billing_details") val billingDetails: BillingDetails? = null,
) {
    /** A country or state: its code and name. */
    data class Country(@SerializedName("code") val code: String, @SerializedName("name") val name: String)
}
