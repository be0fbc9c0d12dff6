package com.galrotro.maps.mapbox.hybrid

import com.mapbox.geojson.Feature

// Reads the map key of a selected feature.
internal object HybridMapViewOnFeatureSelected1 : (Feature) -> String? {
    /**
     * Returns null when the feature has no "mk" string property.
     */
    override fun invoke(feature: Feature): String? {
        return feature.getStringProperty("mk")
    }
}
