package com.galrotro.api.model.sales

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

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
 */
data class PayoutMethod(
    @SerializedName("accepted_stripe_tos") val acceptedStripeTos: Boolean?,
    val id: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(acceptedStripeTos)
        out.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<PayoutMethod> {
        override fun createFromParcel(parcel: Parcel): PayoutMethod =
            PayoutMethod(parcel.readValue(Boolean::class.java.classLoader) as Boolean?, parcel.readString())

        override fun newArray(size: Int): Array<PayoutMethod?> = arrayOfNulls(size)
    }
}
