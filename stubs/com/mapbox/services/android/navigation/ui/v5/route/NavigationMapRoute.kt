// Stand-in of Mapbox's Navigation UI SDK (not served): draws routes on a map as a line layer over
// a GeoJSON source of each route's geometry (polyline6), with its visibility switch.
package com.mapbox.services.android.navigation.ui.v5.route

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.core.constants.Constants.PRECISION_6
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

class NavigationMapRoute(private val mapView: MapView, private val mapboxMap: MapboxMap) {
    var routes: List<DirectionsRoute> = emptyList()
        private set
    var isRouteVisible = true
        private set

    fun addRoutes(directionsRoutes: List<DirectionsRoute>) {
        routes = directionsRoutes
        val style = mapboxMap.style ?: return
        val features = directionsRoutes.mapNotNull { route ->
            route.geometry()?.let { Feature.fromGeometry(LineString.fromPolyline(it, PRECISION_6)) }
        }
        val source = style.getSource(SOURCE) as GeoJsonSource? ?: GeoJsonSource(SOURCE).also(style::addSource)
        source.setGeoJson(FeatureCollection.fromFeatures(features))
        if (style.getLayer(LAYER) == null) style.addLayer(LineLayer(LAYER, SOURCE))
        updateRouteVisibilityTo(true)
    }

    fun updateRouteVisibilityTo(isVisible: Boolean) {
        isRouteVisible = isVisible
        mapboxMap.style?.getLayer(LAYER)?.setProperties(PropertyFactory.visibility(if (isVisible) Property.VISIBLE else Property.NONE))
    }

    fun updateRouteArrowVisibilityTo(isVisible: Boolean) = Unit

    fun onStart() = Unit
    fun onStop() = Unit

    private companion object {
        const val SOURCE = "mapbox-navigation-route-source"
        const val LAYER = "mapbox-navigation-route-layer"
    }
}
