/*
 * Holds payout methods, response metadata and a flag for whether 1099 data collection is required.
 * The parcel layout is meta as a parcelable, then the list as a presence marker, count and inline
 * entries, then the nullable Boolean as a marker and value.
 */
package com.galrotro.api.model.sales

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.domain.common.model.response.meta.Meta
import java.util.ArrayList

data class PayoutMethodsResponse(
    var meta: Meta? = null,
    @SerializedName("payout_methods") var payoutMethods: List<PayoutMethod>? = ArrayList(),
    @SerializedName("requires_1099_data_collection") var requires1099DataCollection: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PayoutMethodsResponse> {
        override fun createFromParcel(parcel: Parcel): PayoutMethodsResponse =
            PayoutMethodsResponse(
                parcel.readParcelable(PayoutMethodsResponse::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<PayoutMethod>(count).apply {
                        for (i in 0 until count) add(PayoutMethod.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<PayoutMethodsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(meta, flags)
        dest.apply {
            // A two-entry list writes 1, 2, then each entry's fields. A null list writes only 0,
            // while an empty list writes 1, 0 and reads back as empty rather than null.
            payoutMethods?.let {
                writeInt(1)
                writeInt(it.size)
                for (m in it) {
                    m.writeToParcel(this, flags)
                }
            } ?: run { writeInt(0) }
            // A null value is restored as null, not false.
            requires1099DataCollection?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: run { writeInt(0) }
        }
    }
}
