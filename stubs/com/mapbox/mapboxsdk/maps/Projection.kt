// Stand-in of Mapbox's Maps SDK v9 (not served): screen <-> map positions (Web Mercator, 512 px tiles).
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

/**
 * Positions on the screen of the map's view: the camera target sits at the middle of the view less
 * the camera padding, and one world is 512 * 2^zoom pixels wide.
 */
class Projection internal constructor(private val map: MapboxMap) {

    internal val width: Int get() = map.view.width
    internal val height: Int get() = map.view.height

    fun toScreenLocation(latLng: LatLng): PointF {
        val camera = map.cameraPosition
        val (centerX, centerY) = center()
        val target = camera.target ?: LatLng()
        return PointF(
            (centerX + worldX(latLng.longitude, camera.zoom) - worldX(target.longitude, camera.zoom)).toFloat(),
            (centerY + worldY(latLng.latitude, camera.zoom) - worldY(target.latitude, camera.zoom)).toFloat(),
        )
    }

    fun fromScreenLocation(point: PointF): LatLng {
        val camera = map.cameraPosition
        val (centerX, centerY) = center()
        val target = camera.target ?: LatLng()
        return latLngAt(
            worldX(target.longitude, camera.zoom) + point.x - centerX,
            worldY(target.latitude, camera.zoom) + point.y - centerY,
            camera.zoom,
        )
    }

    private fun center(): Pair<Double, Double> {
        val padding = map.cameraPosition.padding ?: DoubleArray(4)
        return (width + padding[0] - padding[2]) / 2 to (height + padding[1] - padding[3]) / 2
    }

    internal companion object {
        private fun worldSize(zoom: Double) = 512 * 2.0.pow(zoom)

        fun worldX(longitude: Double, zoom: Double): Double = (longitude + 180) / 360 * worldSize(zoom)

        fun worldY(latitude: Double, zoom: Double): Double =
            (1 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / PI) / 2 * worldSize(zoom)

        fun latLngAt(x: Double, y: Double, zoom: Double): LatLng = LatLng(
            Math.toDegrees(2 * atan(exp((1 - 2 * y / worldSize(zoom)) * PI)) - PI / 2),
            x / worldSize(zoom) * 360 - 180,
        )
    }
}
