/*
 * Holds a zone outline as rings of points. The outline is parcelled as a ring count, then each
 * ring's size and points, with no presence flag because points is non-null. The center is derived
 * from the points and is not written.
 */
package com.galrotro.maps.model.map

import android.os.Parcel
import android.os.Parcelable

data class Zone(
    val points: List<List<MapPoint>>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) {
            List(parcel.readInt()) {
                MapPoint.CREATOR.createFromParcel(parcel)
            }
        },
    )

    /**
     * The first point of the first ring, or null if there are no rings or the first ring is empty,
     * computed once.
     */
    val center: MapPoint? by lazy {
        points.firstOrNull()?.firstOrNull()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.points.size)
        this.points.forEach { point ->
            parcel.writeInt(point.size)
            point.forEach { latLng ->
                latLng.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Zone> {
            override fun createFromParcel(parcel: Parcel) = Zone(parcel)


            override fun newArray(size: Int): Array<Zone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
