/*
 * Bundles the map and its source, an optional highlighted marker, and the map geometry response.
 */
package com.galrotro.maps.mapbox.hybrid

import com.galrotro.maps.model.response.MapGeometryResponse

data class MarkerOptionsTriple(
  val mapAndGeoJson: MapAndGeoJsonSource,
  val highlightedFeature: MarkerAndFeatures?,
  val mapGeometry: MapGeometryResponse
)
