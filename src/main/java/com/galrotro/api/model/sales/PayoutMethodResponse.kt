/*
 * Wraps a single payout method plus response metadata and lets the pair be passed through Android
 * parcels.
 */
package com.galrotro.api.model.sales

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.domain.common.model.response.meta.Meta

data class PayoutMethodResponse(
    var meta: Meta?,
    @SerializedName("payout_method") var payoutMethod: PayoutMethod?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PayoutMethodResponse> {
        override fun createFromParcel(parcel: Parcel): PayoutMethodResponse =
            PayoutMethodResponse(
                parcel.readParcelable(PayoutMethodResponse::class.java.classLoader),
                if (parcel.readInt() == 0) null else PayoutMethod.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<PayoutMethodResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(meta, flags)
        dest.apply {
            // The payout method is written inline after a 1/0 presence marker rather than through
            // writeParcelable. createFromParcel therefore checks the marker and calls
            // PayoutMethod.CREATOR directly, and a null method writes only [0].
            payoutMethod?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run { writeInt(0) }
        }
    }
}
