/*
 * Lets Gson read a Zone from a JSON array of point arrays. The whole value is handed to Gson's
 * delegate adapter for List<List<MapPoint>>, so each point still goes through the MapPoint adapter
 * held by that Gson. Writing goes to the delegate adapter for Zone. The factory answers only for
 * the exact Zone raw type and returns null otherwise, so Gson moves on to its next factory.
 */
package com.galrotro.maps.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.model.map.Zone

object ZoneTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // This is an exact class comparison, so subclasses of Zone are not handled here.
        return if (type.rawType == Zone::class.java) {
            ZoneTypeAdapter(
                gson = gson,
                type = type as TypeToken<Zone>,
                parentFactory = this
            ) as TypeAdapter<T>
        } else {
            null
        }
    }

    /**
     * Reads a [Zone] from its JSON polygon, a list of point lists, and writes it via the delegate adapter
     */
    private class ZoneTypeAdapter(
        val gson: Gson,
        val type: TypeToken<Zone>,
        val parentFactory: TypeAdapterFactory,
    ) : TypeAdapter<Zone>() {

        override fun write(out: JsonWriter, value: Zone) {
            // Passing this factory as the one to skip keeps Gson from handing the write back to
            // ZoneTypeAdapter, which would recurse forever.
            return gson.getDelegateAdapter(parentFactory, type).write(out, value)
        }

        @Suppress("UNCHECKED_CAST")
        override fun read(jsonReader: JsonReader): Zone {
            // For example, [[[40.0,-73.0],[41.0,-73.0]]] yields one inner list of two points. The
            // delegate adapter is looked up again on every read.
            return Zone(
                points = gson
                    .getDelegateAdapter(
                        parentFactory,
                        TypeToken.getParameterized(
                            List::class.java,
                            TypeToken.getParameterized(List::class.java, MapPoint::class.java).type,
                        )
                    )
                    .read(jsonReader) as List<List<MapPoint>>
            )
        }
    }
}
