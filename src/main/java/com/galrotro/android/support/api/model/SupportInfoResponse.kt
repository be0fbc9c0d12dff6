/*
 * Wraps a SupportInfo as a Parcelable with no extra fields of its own.
 */
package com.galrotro.android.support.api.model

import android.os.Parcel
import android.os.Parcelable

data class SupportInfoResponse(
    val support: SupportInfo,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the inner fields directly with no header, so the reader below hands the same
        // parcel to SupportInfo.CREATOR and must stay in step with its layout.
        support.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportInfoResponse> =
            object : Parcelable.Creator<SupportInfoResponse> {
                override fun createFromParcel(source: Parcel): SupportInfoResponse = SupportInfoResponse(
                    SupportInfo.CREATOR.createFromParcel(source),
                )

                override fun newArray(size: Int): Array<SupportInfoResponse?> = arrayOfNulls(size)
            }
    }
}
