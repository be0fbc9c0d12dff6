package com.galrotro.domain.common.model

/**
 * A point on the map, in degrees.
 */
data class LatLonLocation(val lat: Double, val lon: Double)

/** Whether this is a real place: finite degrees, not the 0,0 of an unset location. */
fun LatLonLocation.hasLatLon(): Boolean = lat.isFinite() && lon.isFinite() && !(lat == 0.0 && lon == 0.0)
