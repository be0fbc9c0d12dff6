// Stand-in of Mapbox's Maps SDK v9 (not served): a geographic position.
package com.mapbox.mapboxsdk.geometry

/**
 * Unlike Mapbox's LatLng, there is no range check: a NaN, or a latitude beyond ±90, is kept as
 * given.
 */
data class LatLng(var latitude: Double = 0.0, var longitude: Double = 0.0)

/** The box of the positions [Builder.include]d. */
class LatLngBounds internal constructor(
    val latitudeNorth: Double,
    val longitudeEast: Double,
    val latitudeSouth: Double,
    val longitudeWest: Double,
) {
    val center: LatLng get() = LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points += point }

        fun build(): LatLngBounds {
            require(points.size >= 2) { "Cannot create a LatLngBounds from fewer than 2 points" }
            return LatLngBounds(points.maxOf { it.latitude }, points.maxOf { it.longitude }, points.minOf { it.latitude }, points.minOf { it.longitude })
        }
    }
}
