/*
 * Describes the payout-account update body sent to the API and how it is built from form input.
 * PartialData holds the user's entries, with the birth date still a Date and no user id.
 * buildRequest turns them into a PayoutUpdateRequest once the id is known. The SerializedName keys
 * fix the JSON field names, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.galrotro.android.payoutverify.data

import com.google.gson.annotations.SerializedName
import com.galrotro.android.gson.ApiDateOfBirthMapper
import com.galrotro.domain.common.constraint.ProtectedString
import java.util.Date

/**
 * userId is the only mutable field and defaults to null, so a request can exist without it,
 * although buildRequest always sets it. dateOfBirth here is already the API string, not a Date.
 */
data class PayoutUpdateRequest(
    @SerializedName("accepted_stripe_tos")
    val acceptedStripeTos: Boolean,

    @SerializedName("address1")
    val address1: String,

    @SerializedName("address2")
    val address2: String?,

    @SerializedName("bank_account_number")
    val bankAccountNumber: ProtectedString?,

    @SerializedName("bank_routing_number")
    val bankRoutingNumber: ProtectedString?,

    @SerializedName("city")
    val city: String,

    @SerializedName("date_of_birth")
    val dateOfBirth: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("funding_type")
    val fundingType: String,

    @SerializedName("last_name")
    val lastName: String,

    @SerializedName("ssn")
    val ssn: ProtectedString,

    @SerializedName("state")
    val state: String,

    @SerializedName("user_id")
    var userId: Long? = null,

    @SerializedName("zip")
    val postalCode: String,

    @SerializedName("token")
    val token: String?,
) {
    data class PartialData(
        val acceptedStripeTos: Boolean,
        val address1: String,
        val address2: String?,
        val bankAccountNumber: ProtectedString?,
        val bankRoutingNumber: ProtectedString?,
        val city: String,
        val dateOfBirth: Date,
        val email: String,
        val firstName: String,
        val fundingType: String,
        val lastName: String,
        val ssn: ProtectedString,
        val state: String,
        val postalCode: String,
        val token: String?,
    ) {
        /**
         * The caller supplies the user id because PartialData never stores one. The birth date is
         * formatted by ApiDateOfBirthMapper at this step, so callers keep passing a Date.
         */
        fun buildRequest(userId: Long): PayoutUpdateRequest {
            // The routing number and token are kept only when bankAccountNumber is non-null. With
            // no account number, both become null even if set, so a token entered without an
            // account is dropped. A null address2 is sent as an empty string.
            return PayoutUpdateRequest(
                acceptedStripeTos = this.acceptedStripeTos,
                address1 = this.address1,
                address2 = this.address2.orEmpty(),
                bankAccountNumber = this.bankAccountNumber,
                bankRoutingNumber = this.bankRoutingNumber.takeIf { this.bankAccountNumber != null },
                city = this.city,
                dateOfBirth = ApiDateOfBirthMapper.toApiString(dateOfBirth),
                email = this.email,
                firstName = this.firstName,
                fundingType = this.fundingType,
                lastName = this.lastName,
                ssn = this.ssn,
                state = this.state,
                userId = userId,
                postalCode = this.postalCode,
                token = this.token.takeIf { this.bankAccountNumber != null },
            )
        }
    }
}
