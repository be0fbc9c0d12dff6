// Stand-in of Mapbox's Maps SDK v9 (not served): style sources; a GeoJSON source keeps its features.
package com.mapbox.mapboxsdk.style.sources

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style

abstract class Source internal constructor(val id: String) {
    internal var style: Style? = null
}

class GeoJsonSource(id: String) : Source(id) {
    internal var features: List<Feature> = emptyList()
        private set

    fun setGeoJson(featureCollection: FeatureCollection) {
        features = featureCollection.features().orEmpty()
        style?.changed()
    }

    fun setGeoJson(feature: Feature) = setGeoJson(FeatureCollection.fromFeature(feature))
}
