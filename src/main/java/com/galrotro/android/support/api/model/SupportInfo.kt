/*
 * Holds support categories and a message, filled by Gson from the actions key and passed between
 * Android components as a Parcelable.
 */
package com.galrotro.android.support.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SupportInfo(
    @SerializedName("actions") val categories: List<SupportCategoryAction>,
    val message: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Parcel layout is count, each category, then message, and createFromParcel reads in
            // this same order; two categories write 2, then both items, then the text.
            writeInt(categories.size)
            categories.forEach { writeParcelable(it, flags) }
            writeString(message)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportInfo> = object : Parcelable.Creator<SupportInfo> {
            override fun createFromParcel(source: Parcel): SupportInfo = SupportInfo(
                List(source.readInt()) {
                    source.readParcelable<SupportCategoryAction>(SupportInfo::class.java.classLoader)
                } as List<SupportCategoryAction>,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<SupportInfo?> = arrayOfNulls(size)
        }
    }
}
