/*
 * Holds a row's center and outline, which Gson reads from the JSON "points" field and which
 * crosses a Parcel through hand-written read and write code. The stored list stays nullable, and
 * points gives an empty list in its place. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.galrotro.maps.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A row of a section: its center and outline.
 */
data class Row(
    override val center: MapPoint? = null,

    @SerializedName("points")
    val _points: List<List<MapPoint>>? = null,
) : VenueGeometry(), Parcelable {

    /**
     * A missing outline reads as no rings.
     */
    override val points: List<List<MapPoint>>
        get() = _points ?: emptyList()

    /**
     * Reads a presence flag and the center, then a presence flag, the ring count, and for each
     * ring its point count and points. For example, [[a, b], [c]] arrives as 1, 2, 2, a, b, 1, c.
     */
    constructor(parcel: Parcel) : this(
        (if (parcel.readInt() != 0) MapPoint.CREATOR.createFromParcel(parcel) else null),
        (if (parcel.readInt() != 0) List(parcel.readInt()) { List(parcel.readInt()) { MapPoint.CREATOR.createFromParcel(parcel) } } else null),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (center == null) 0 else 1)
        center?.writeToParcel(parcel, flags)
        // The flag follows _points rather than points, so a null list comes back null, not empty.
        parcel.writeInt(if (_points == null) 0 else 1)
        _points?.let { points ->
            parcel.writeInt(points.size)
            points.forEach { ring ->
                parcel.writeInt(ring.size)
                ring.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Row> {
            override fun createFromParcel(parcel: Parcel) = Row(parcel)

            override fun newArray(size: Int): Array<Row?> = arrayOfNulls(size)
        }
    }
}
