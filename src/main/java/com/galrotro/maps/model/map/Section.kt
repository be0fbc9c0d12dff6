/*
 * Describes a venue section, parsed by Gson from the "rows" and "points" keys and passed between
 * components as a Parcelable. The nullable backing fields _rows and _points keep what was parsed,
 * while rows and points return empty collections in place of null. writeToParcel writes rows,
 * center and points in that order, each behind a 0/1 presence flag. The Parcel constructor reads
 * them in the same order, so whether a field was null or empty survives a round trip.
 */
package com.galrotro.maps.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("rows")
    val _rows: Map<String, Row>? = null,

    override val center: MapPoint? = null,

    @SerializedName("points")
    val _points: List<List<MapPoint>>? = null,
) : VenueGeometry(), Parcelable {

    /**
     * Never null: a missing map reads as empty.
     */
    val rows: Map<String, Row>
        get() = _rows ?: emptyMap()

    override val points: List<List<MapPoint>>
        get() = _points ?: emptyList()

    constructor(parcel: Parcel) : this(
        (if (parcel.readInt() != 0) buildMap { repeat(parcel.readInt()) { put(parcel.readString()!!, Row.CREATOR.createFromParcel(parcel)) } } else null),
        (if (parcel.readInt() != 0) MapPoint.CREATOR.createFromParcel(parcel) else null),
        (if (parcel.readInt() != 0) List(parcel.readInt()) {
            List(parcel.readInt()) {
                MapPoint.CREATOR.createFromParcel(parcel)
            }
        } else null),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes _rows rather than rows so a null map comes back null instead of empty.
        this._rows.let { rows ->
            if (rows == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(rows.size)
                // Key before value, matching the constructor's put(readString, Row) order.
                rows.forEach {
                    parcel.writeString(it.key)
                    it.value.writeToParcel(parcel, flags)
                }
            }
        }
        this.center.let { center ->
            if (center == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                center.writeToParcel(parcel, flags)
            }
        }
        this._points.let { points ->
            if (points == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(points.size)
                points.forEach { point ->
                    parcel.writeInt(point.size)
                    point.forEach { latLng ->
                        latLng.writeToParcel(parcel, flags)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Section> {
            override fun createFromParcel(parcel: Parcel) = Section(parcel)

            override fun newArray(size: Int): Array<Section?> {
                return arrayOfNulls(size)
            }
        }
    }
}
