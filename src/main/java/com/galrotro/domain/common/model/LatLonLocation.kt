package com.galrotro.domain.common.model

/**
 * A point on the map, in degrees.
 */
data class LatLonLocation(val lat: Double, val lon: Double)
