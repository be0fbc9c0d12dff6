// Stand-in of Mapbox's Maps SDK v9 (not served): the camera updates the map code asks for.
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Projection
import kotlin.math.log2
import kotlin.math.min

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate { position }

    @JvmStatic
    fun zoomTo(zoom: Double): CameraUpdate = CameraUpdate { map -> CameraPosition.Builder(map.cameraPosition).zoom(zoom).build() }

    /**
     * The camera that shows all of [bounds] inside the map less the padding: its target is the
     * bounds' center, its zoom the largest at which they fit. A map not laid out yet keeps its zoom.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): CameraUpdate =
        CameraUpdate { map ->
            val width = map.projection.width - paddingLeft - paddingRight
            val height = map.projection.height - paddingTop - paddingBottom
            val west = Projection.worldX(bounds.longitudeWest, 0.0)
            val east = Projection.worldX(bounds.longitudeEast, 0.0)
            val north = Projection.worldY(bounds.latitudeNorth, 0.0)
            val south = Projection.worldY(bounds.latitudeSouth, 0.0)
            val zoom = if (width > 0 && height > 0) log2(min(width / (east - west), height / (south - north))) else map.cameraPosition.zoom
            CameraPosition.Builder()
                .target(Projection.latLngAt((west + east) / 2, (north + south) / 2, 0.0))
                .zoom(zoom)
                .padding(paddingLeft.toDouble(), paddingTop.toDouble(), paddingRight.toDouble(), paddingBottom.toDouble())
                .build()
        }
}
