package com.galrotro.maps.model.listing

import android.os.Parcel
import android.os.Parcelable

/**
 * A warning shown with a legacy listing: its code and message.
 */
data class LegacyListingWarning(
    val code: LegacyListingWarningCode,
    val message: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel: the code as a long first, then the message.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(code.code)
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegacyListingWarning> {
            override fun createFromParcel(parcel: Parcel) =
                LegacyListingWarning(LegacyListingWarningCode(parcel.readLong()), parcel.readString())

            override fun newArray(size: Int): Array<LegacyListingWarning?> = arrayOfNulls(size)
        }
    }
}

/** A warning's numeric code; [NULL] stands for a code the API sent as null. */
data class LegacyListingWarningCode(val code: Long) {
    companion object {
        /**
         * Code 0 stands for null, so a warning sent with a real code of 0 reads the same.
         */
        val NULL = LegacyListingWarningCode(0)
    }
}
