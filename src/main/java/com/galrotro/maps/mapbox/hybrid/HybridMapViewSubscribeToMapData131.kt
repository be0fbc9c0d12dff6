package com.galrotro.maps.mapbox.hybrid

import com.mapbox.mapboxsdk.maps.MapboxMap

// Reference to the map of a rendered map source.
internal object HybridMapViewSubscribeToMapData131 : (MapAndGeoJsonSource) -> MapboxMap {
    /**
     * Drops the source and keeps only the map.
     */
    override fun invoke(source: MapAndGeoJsonSource): MapboxMap {
        return source.map
    }
}
