/*
 * Base for shapes with an optional center and point rings.
 */
package com.galrotro.maps.model.map

abstract class VenueGeometry {
    abstract val center: MapPoint?

    abstract val points: List<List<MapPoint>>
}
