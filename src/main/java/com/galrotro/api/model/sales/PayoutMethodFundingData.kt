/*
 * Holds where a payout is sent (a bank account, a phone number, an email address), each a
 * Parcelable written by hand instead of by @Parcelize. Each writeToParcel writes its strings in
 * field order and its CREATOR reads them back in the same order, so the two must change together.
 */
package com.galrotro.api.model.sales

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The bank account a payout goes to, as the API shows it (only the last four digits).
 */
data class BankPayoutMethodFundingData(
    @SerializedName("account_last_four") val accountLastFour: String?,
    @SerializedName("account_routing_number") val accountRoutingNumber: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Last four first, routing number second: createFromParcel reads two strings by position, so
     * swapping these lines would swap the fields on the way back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accountLastFour)
        out.writeString(accountRoutingNumber)
    }

    /**
     * Named CREATOR so Kotlin exposes the companion as the static CREATOR field that Android looks
     * up when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BankPayoutMethodFundingData> {
        override fun createFromParcel(parcel: Parcel) = BankPayoutMethodFundingData(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<BankPayoutMethodFundingData?> = arrayOfNulls(size)
    }
}

/**
 * The mobile phone number a payout goes to.
 */
data class PhonePayoutMethodFundingData(@SerializedName("mobile_phone") val phone: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(phone)

    companion object CREATOR : Parcelable.Creator<PhonePayoutMethodFundingData> {
        override fun createFromParcel(parcel: Parcel) = PhonePayoutMethodFundingData(parcel.readString())
        override fun newArray(size: Int): Array<PhonePayoutMethodFundingData?> = arrayOfNulls(size)
    }
}

/**
 * The email address a payout goes to.
 */
data class EmailPayoutMethodFundingData(val email: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(email)

    companion object CREATOR : Parcelable.Creator<EmailPayoutMethodFundingData> {
        override fun createFromParcel(parcel: Parcel) = EmailPayoutMethodFundingData(parcel.readString())
        override fun newArray(size: Int): Array<EmailPayoutMethodFundingData?> = arrayOfNulls(size)
    }
}
