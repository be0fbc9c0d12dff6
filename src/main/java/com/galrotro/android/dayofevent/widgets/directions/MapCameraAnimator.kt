package com.galrotro.android.dayofevent.widgets.directions

import android.content.Context
import arrow.core.Option
import com.galrotro.android.ui.utilities.dpToPx
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

/** Fits the map's camera to the route found, or to the straight line to the venue without one. */
object MapCameraAnimator {
    private const val PADDING_DP = 32

    fun bindCameraToRoute(context: Context, mapboxMap: com.mapbox.mapboxsdk.maps.MapboxMap, route: Option<MapRoute>, straightLine: LineString) {
        val routeLine = (route.orNull() as? MapRoute.Mapbox)?.data?.geometry()?.let { LineString.fromPolyline(it, 6) }
        val points = (routeLine ?: straightLine).coordinates().filterNotNull()
        if (points.size < 2) return
        val bounds = points.fold(LatLngBounds.Builder()) { builder, point -> builder.include(LatLng(point.latitude(), point.longitude())) }.build()
        val padding = PADDING_DP.dpToPx(context)
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding, padding, padding, padding))
    }
}
