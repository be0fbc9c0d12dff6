/*
 * Holds marker options together with their feature and an optional shape feature.
 */
package com.galrotro.maps.mapbox.hybrid

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.annotations.MarkerOptions

data class MarkerAndFeatures(val markerOptions: MarkerOptions, val feature: Feature, val shape: Feature?)
