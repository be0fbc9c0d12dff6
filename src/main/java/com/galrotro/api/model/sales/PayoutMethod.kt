package com.galrotro.api.model.sales

import android.os.Parcel
import android.os.Parcelable
import com.galrotro.android.gson.adapter.DateOfBirthTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

// Runs the action with the first payout method that has not accepted the Stripe terms, if any.
fun List<PayoutMethod>.ifMustAcceptStripeTOS(conditionalAction: (PayoutMethod) -> Unit) {
    // A null acceptedStripeTos does not count as unaccepted; only an explicit false triggers the
    // action, and at most once.
    if (any { it.acceptedStripeTos == false }) {
        conditionalAction.invoke(first { it.acceptedStripeTos == false })
    }
}

/**
 * A payout method of the user's account; [acceptedStripeTos] is null where the terms don't apply; [id] is what a listing names.
 * The holder's details and where the money goes ([funding]) are what the payout screens show and send again.
 */
data class PayoutMethod(
    @SerializedName("accepted_stripe_tos") val acceptedStripeTos: Boolean?,
    val id: String? = null,
    @JsonAdapter(PayoutMethodFunding.Adapter::class) val funding: PayoutMethodFunding = PayoutMethodFunding.Unknown,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    @SerializedName("date_of_birth") @JsonAdapter(DateOfBirthTypeAdapter::class) val dateOfBirth: Date? = null,
    val address: PayoutMethodAddress? = null,
    val token: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(acceptedStripeTos)
        out.writeString(id)
        out.writeString(funding.type.name)
        funding.writeToParcel(out, flags)
        listOf(firstName, lastName, email, phone, token).forEach(out::writeString)
        out.writeValue(dateOfBirth?.time)
        out.writeValue(address?.run { arrayOf(address1, address2, city, state, postalCode, country) })
    }

    companion object CREATOR : Parcelable.Creator<PayoutMethod> {
        override fun createFromParcel(parcel: Parcel): PayoutMethod = PayoutMethod(
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readString(),
            PayoutMethodFunding.read(PayoutMethodFundingType.valueOf(parcel.readString()!!), parcel),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), token = parcel.readString(),
            dateOfBirth = (parcel.readValue(null) as Long?)?.let(::Date),
            address = (parcel.readValue(null) as Array<*>?)?.map { it as String? }?.let { PayoutMethodAddress(it[0], it[1], it[2], it[3], it[4], it[5]) },
        )

        override fun newArray(size: Int): Array<PayoutMethod?> = arrayOfNulls(size)
    }
}

/** Where the holder of a payout method lives. */
data class PayoutMethodAddress(
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    @SerializedName("zip") val postalCode: String?,
    val country: String?,
)
