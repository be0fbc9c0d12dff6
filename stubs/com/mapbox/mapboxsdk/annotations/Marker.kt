// Stand-in of Mapbox's Maps SDK v9 (not served): point annotations with a title, a snippet and an icon.
package com.mapbox.mapboxsdk.annotations

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.mapboxsdk.geometry.LatLng

class Icon internal constructor(val bitmap: Bitmap)

class IconFactory private constructor() {
    fun fromBitmap(bitmap: Bitmap): Icon = Icon(bitmap)

    companion object {
        private val instance = IconFactory()

        @JvmStatic
        fun getInstance(context: Context): IconFactory = instance
    }
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set
    var icon: Icon? = null
        private set

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }
    fun title(title: String?): MarkerOptions = apply { this.title = title }
    fun snippet(snippet: String?): MarkerOptions = apply { this.snippet = snippet }
    fun icon(icon: Icon?): MarkerOptions = apply { this.icon = icon }
}

/** A marker on the map, made by `MapboxMap.addMarker`. */
class Marker internal constructor(options: MarkerOptions) {
    val position: LatLng? = options.position
    val title: String? = options.title
    val snippet: String? = options.snippet
    val icon: Icon? = options.icon
}
