/*
 * Reads a MapPoint from a two-number JSON array by handing both numbers, in array order, to
 * MapViewUtils.mapPointFromLatLon. Gson's read forwards to readPoint, which is also exposed as a
 * static method. Writing is not supported and throws.
 */
package com.galrotro.maps.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.util.MapViewUtils
import java.io.IOException

/**
 * Exposes public methods to parse [MapPoint]s from json
 */
object MapPointTypeAdapter : TypeAdapter<MapPoint>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: MapPoint) {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): MapPoint? {
        return readPoint(jsonReader)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun readPoint(jsonReader: JsonReader): MapPoint? {
        val nextToken = jsonReader.peek()
        // Any other token is logged to stdout and null is returned without consuming it, so the
        // reader stays on that token.
        if (nextToken !== JsonToken.BEGIN_ARRAY) {
            println("Point JSON field is not a JSON array, was: $nextToken")
            return null
        }

        jsonReader.beginArray()
        // Kotlin evaluates arguments left to right, so for [40.7, -74.0] the call is
        // mapPointFromLatLon(40.7, -74.0). If the array holds a third element, endArray throws.
        val point = MapViewUtils.mapPointFromLatLon(jsonReader.nextDouble(), jsonReader.nextDouble())
        jsonReader.endArray()

        return point
    }
}
