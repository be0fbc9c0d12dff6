/*
 * Pairs a marker options triple with the hybrid seating chart type it belongs to.
 */
package com.galrotro.maps.mapbox.hybrid

import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType

data class SectionRowData(val markerOptionsTriple: MarkerOptionsTriple, val seatingChartType: HybridSeatingChartType)
