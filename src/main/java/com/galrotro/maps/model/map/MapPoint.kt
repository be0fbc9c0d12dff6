/*
 * Holds a latitude/longitude pair that parcels as two doubles, latitude first. The Parcel
 * constructor reads them back in the same order, and nested geometry in other types is written
 * point by point through this format.
 */
package com.galrotro.maps.model.map

import android.os.Parcel
import android.os.Parcelable

data class MapPoint(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapPoint> {
            override fun createFromParcel(parcel: Parcel) = MapPoint(parcel)


            override fun newArray(size: Int): Array<MapPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
