// Stand-in of Mapbox's Maps SDK v9 (not served): the camera (target, zoom, padding) and its updates.
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

/** A [target] or [padding] left null keeps the map's current one when the camera moves. */
class CameraPosition internal constructor(val target: LatLng?, val zoom: Double, val padding: DoubleArray?) {

    override fun toString(): String = "CameraPosition(target=$target, zoom=$zoom, padding=${padding?.toList()})"

    class Builder() {
        private var target: LatLng? = null
        /**
         * Zoom 0 shows the whole world; the SDK's builder defaults to -1, which keeps the current
         * zoom.
         */
        private var zoom = 0.0
        private var padding: DoubleArray? = null

        constructor(position: CameraPosition) : this() {
            target = position.target
            zoom = position.zoom
            padding = position.padding
        }

        fun target(target: LatLng?): Builder = apply { this.target = target }
        fun zoom(zoom: Double): Builder = apply { this.zoom = zoom }
        fun padding(left: Double, top: Double, right: Double, bottom: Double): Builder =
            apply { padding = doubleArrayOf(left, top, right, bottom) }

        fun build(): CameraPosition = CameraPosition(target, zoom, padding)
    }
}

/** A camera change, worked out against a map (its size and current camera). */
fun interface CameraUpdate {
    fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition?
}
