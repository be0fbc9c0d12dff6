// Stand-in of Mapbox's Maps SDK v9 (not served): the device location's puck on the map. Nothing is
// drawn; it keeps the engine it was activated with and whether it is shown.
package com.mapbox.mapboxsdk.location

import android.content.Context
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.mapboxsdk.maps.Style

class LocationComponent internal constructor() {
    var locationEngine: LocationEngine? = null
        private set
    /**
     * Can be set before activation here; the SDK throws if the component is not activated.
     */
    var isLocationComponentEnabled = false

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        locationEngine = options.locationEngine
    }

    fun onStart() = Unit
    fun onStop() = Unit
}

/** The puck's look, read from a style resource. */
class LocationComponentOptions private constructor(val styleRes: Int) {
    companion object {
        @JvmStatic
        fun createFromAttributes(context: Context, styleRes: Int) = LocationComponentOptions(styleRes)
    }
}

class LocationComponentActivationOptions private constructor(val style: Style, val locationEngine: LocationEngine?, val options: LocationComponentOptions?) {
    class Builder(private val context: Context, private val style: Style) {
        private var engine: LocationEngine? = null
        private var options: LocationComponentOptions? = null

        fun locationEngine(engine: LocationEngine?) = apply { this.engine = engine }
        fun locationComponentOptions(options: LocationComponentOptions) = apply { this.options = options }
        fun build() = LocationComponentActivationOptions(style, engine, options)
    }
}
