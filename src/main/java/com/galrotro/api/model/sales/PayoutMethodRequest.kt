/*
 * Carries the personal, address and bank details sent to create a payout method. Gson serialized
 * names map the fields to snake_case JSON keys, and a custom adapter formats the birth date. The
 * object can also travel inside Android parcels. writeToParcel flattens each field in constructor
 * order, and CREATOR.createFromParcel reads the fields back in that same order. Both methods must
 * change together whenever a field is added, removed or reordered.
 */
package com.galrotro.api.model.sales

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.galrotro.android.gson.adapter.DateOfBirthTypeAdapter
import com.galrotro.domain.common.constraint.ProtectedString
import java.util.Date

data class PayoutMethodRequest(
    val phone: String?,
    val email: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("date_of_birth") @JsonAdapter(DateOfBirthTypeAdapter::class) val dateOfBirth: Date,
    val address1: String,
    val address2: String?,
    val state: String,
    @SerializedName("zip") val postalCode: String,
    val city: String,
    val country: String?,
    @SerializedName("bank_routing_number") val routingNumber: ProtectedString?,
    @SerializedName("bank_account_number") val accountNumber: ProtectedString?,
    var token: String? = null,
    @SerializedName("funding_type") val payoutMethodFundingType: PayoutMethodFundingType,
    val ssn: ProtectedString?,
    @SerializedName("accepted_stripe_tos") val acceptsStripeToS: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PayoutMethodRequest> {
        /**
         * Reads values in exactly the sequence writeToParcel wrote them. The !! reads line up with
         * the non-null properties, so they only fail if the parcel layout drifts. The funding type
         * is restored from its enum constant name, and valueOf throws if that name no longer
         * matches a constant.
         */
        override fun createFromParcel(parcel: Parcel): PayoutMethodRequest =
            PayoutMethodRequest(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(PayoutMethodRequest::class.java.classLoader),
                parcel.readParcelable(PayoutMethodRequest::class.java.classLoader),
                parcel.readString(),
                PayoutMethodFundingType.valueOf(parcel.readString()!!),
                parcel.readParcelable(PayoutMethodRequest::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<PayoutMethodRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // The Date goes through Java serialization here, independently of the JSON birth date
        // adapter.
        dest.writeSerializable(dateOfBirth)
        dest.writeString(address1)
        dest.writeString(address2)
        dest.writeString(state)
        dest.writeString(postalCode)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeParcelable(routingNumber, flags)
        dest.writeParcelable(accountNumber, flags)
        // token is a var defaulting to null, so the copy gets whatever value it holds at write
        // time.
        dest.writeString(token)
        dest.writeString(payoutMethodFundingType.name)
        dest.writeParcelable(ssn, flags)
        // The nullable Boolean is stored as a presence flag followed by the value: null writes
        // [0], true writes [1, 1], and false writes [1, 0]. createFromParcel reads the second int
        // only when the flag is nonzero.
        if (acceptsStripeToS == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (acceptsStripeToS) 1 else 0)
        }
    }
}
