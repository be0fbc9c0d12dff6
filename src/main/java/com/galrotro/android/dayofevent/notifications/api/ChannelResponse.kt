/*
 * This is a channel record that Gson maps from JSON and that is parcelled by hand. writeToParcel
 * and createFromParcel must keep the same order of id, name and description, because the parcel
 * holds only a sequence of strings.
 */
package com.galrotro.android.dayofevent.notifications.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChannelResponse(
    @SerializedName(value = "channel_id")
    val id: String,
    @SerializedName(value = "channel_name")
    val name: String,
    @SerializedName(value = "channel_description")
    val description: String?
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
    }

    class Creator : Parcelable.Creator<ChannelResponse> {
        override fun createFromParcel(parcel: Parcel): ChannelResponse {
            // The !! assertions throw if the parcel holds a null for id or name, for example when
            // the read order no longer matches the write order.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()
            return ChannelResponse(id, name, description)
        }

        override fun newArray(size: Int): Array<ChannelResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ChannelResponse> = Creator()
    }
}
