/*
 * Holds map geometry decoded from a JSON response and lets it pass through an Android Parcel. Gson
 * annotations map JSON keys such as minzoom onto camel-case properties. writeToParcel flattens the
 * fields in a fixed order, and the CREATOR's createFromParcel reads them back in exactly that
 * order, so the two methods must change together. The nullable center is written with an int
 * presence flag, while each of the two maps is written as a count followed by key-value pairs.
 */
package com.galrotro.maps.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.model.map.Section
import com.galrotro.maps.model.map.Zone

data class MapGeometryResponse(

    val id: String? = null,

    /**
     * Version of the TileJSON spec the response follows.
     */
    @SerializedName("tilejson")
    val tileJsonVersion: String? = null,

    /**
     * The tiling access scheme.
     */
    val scheme: String? = null,

    /**
     * Lowest zoom level present.
     */
    @SerializedName("minzoom")
    val minZoom: Int = 0,

    /**
     * Highest zoom level present.
     */
    @SerializedName("maxzoom")
    val maxZoom: Int = 0,

    /**
     * The default center position for the map.
     */
    val center: MapPoint? = null,

    /**
     * Tile endpoint URLs.
     */
    val tiles: List<String> = emptyList(),

    /**
     * Sections of the map.
     */
    val sections: Map<String, Section> = emptyMap(),

    /**
     * Zones of the map.
     */
    val zones: Map<String, Zone> = emptyMap()

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapGeometryResponse> = object : Parcelable.Creator<MapGeometryResponse> {
            override fun createFromParcel(source: Parcel): MapGeometryResponse {
                // Each read consumes the next value that writeToParcel wrote, so reordering or
                // adding a field on only one side shifts every later read onto the wrong data.
                return MapGeometryResponse(
                    id = source.readString(),
                    tileJsonVersion = source.readString(),
                    scheme = source.readString(),
                    minZoom = source.readInt(),
                    maxZoom = source.readInt(),
                    center = if (source.readInt() == 0) null else MapPoint.CREATOR.createFromParcel(source),
                    tiles = source.createStringArrayList()!!,
                    // Each entry is stored as its key followed by its value
                    sections = source.readInt().let { length ->
                        LinkedHashMap<String, Section>(length).also { map ->
                            for (i in 0 until length) {
                                // LinkedHashMap keeps entries in the order they were written, so a
                                // map written as a, b comes back as a, b.
                                map[source.readString()!!] = Section.CREATOR.createFromParcel(source)
                            }
                        }
                    },
                    zones = source.readInt().let { length ->
                        LinkedHashMap<String, Zone>(length).also { map ->
                            for (i in 0 until length) {
                                map[source.readString()!!] = Zone.CREATOR.createFromParcel(source)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<MapGeometryResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(tileJsonVersion)
        dest.writeString(scheme)
        dest.writeInt(minZoom)
        dest.writeInt(maxZoom)

        // The flag lets the reader tell a missing center apart from one whose fields follow.
        if (center == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            center.writeToParcel(dest, flags)
        }

        dest.writeStringList(tiles)
        // The size comes first so the reader knows how many pairs to consume; two sections become
        // 2, key, section, key, section.
        dest.writeInt(sections.size)
        sections.forEach { (key, value) ->
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeInt(zones.size)
        zones.forEach { (key, value) ->
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }
}
