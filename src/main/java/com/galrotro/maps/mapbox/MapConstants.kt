/*
 * Gathers the map's shared constants: sprite query values, coordinate limits, zoom range, planet
 * extents, and the string ids of sources, layers and feature properties. It also computes, once
 * when the object is first accessed, the lat/lon corners of a square world WORLD_SIZE units wide
 * and the LatLngBounds enclosing them.
 */
package com.galrotro.maps.mapbox

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.util.MapViewUtils

internal object MapConstants
{

    //Sprite version query parameter
    const val SPRITE_VERSION_PARAM = "sprite_version"
    const val SPRITE_VERSION_VALUE = "3"

    //Redesign sprites
    const val SPRITE_VERSION_VALUE_REDESIGN = "5"

    // Latitude spans -90 to 90 degrees and longitude -180 to 180 degrees.
    const val MAP_MAX_LATITUDE = 90.0

    const val MAP_MIN_LATITUDE = -90.0

    const val MAP_MAX_LONGITUDE = 180.0

    const val MAP_MIN_LONGITUDE = -180.0

    private const val INITIAL_Z = 3.0

    // Math.pow is not a compile-time constant, so this is a val set at object init; with INITIAL_Z
    // 3.0 it is 2^3 = 8.0.
    val MAP_SCALE_FACTOR = Math.pow(2.0, INITIAL_Z)

    const val WORLD_SIZE = 1000.0

    // Corners of the square world of WORLD_SIZE units, converted to lat/lon.
    val MAP_TOP_LEFT_LAT_LON: MapPoint = MapViewUtils.mapPointFromLatLon(0.0, 0.0)

    val MAP_TOP_RIGHT_LAT_LON: MapPoint = MapViewUtils.mapPointFromLatLon(0.0, WORLD_SIZE)

    val MAP_BOTTOM_RIGHT_LAT_LON: MapPoint = MapViewUtils.mapPointFromLatLon(WORLD_SIZE, WORLD_SIZE)

    val MAP_BOTTOM_LEFT_LAT_LON: MapPoint = MapViewUtils.mapPointFromLatLon(WORLD_SIZE, 0.0)

    // Must stay below the four corner vals: object properties initialise top to bottom, and
    // reading a corner declared later would see null. The builder yields the smallest box holding
    // all four points.
    val MAP_BOUNDS: LatLngBounds = LatLngBounds.Builder()
        .include(LatLng(MAP_TOP_LEFT_LAT_LON.latitude, MAP_TOP_LEFT_LAT_LON.longitude))
        .include(LatLng(MAP_TOP_RIGHT_LAT_LON.latitude, MAP_TOP_RIGHT_LAT_LON.longitude))
        .include(LatLng(MAP_BOTTOM_RIGHT_LAT_LON.latitude, MAP_BOTTOM_RIGHT_LAT_LON.longitude))
        .include(
            LatLng(
                MAP_BOTTOM_LEFT_LAT_LON.latitude,
                MAP_BOTTOM_LEFT_LAT_LON.longitude
            )
        )
        .build()

    const val PLANET_ORIGIN_X = -2.003750834789244E7

    const val PLANET_ORIGIN_Y = 2.003750834789244E7

    // Width and height are each twice the origin's magnitude (2 × 2.003750834789244E7 =
    // 4.007501669578488E7), so the extent runs from PLANET_ORIGIN_X to -PLANET_ORIGIN_X.
    const val PLANET_WIDTH = 4.007501669578488E7

    const val PLANET_HEIGHT = 4.007501669578488E7

    const val MIN_ZOOM = 2.0

    const val MAX_ZOOM = 8.0

    const val ROW_THRESHOLD = 5F

    const val NEARBY_RADIUS = 0.5

    const val FPS_STATS_MIN = 0.0
    const val FPS_STATS_MAX = 300.0

    const val SOURCE_SECTIONS = "sections"
    const val SOURCE_ZONES = "zones"
    const val SOURCE_LISTINGS = "listings"
    const val SOURCE_SELECTED = "selected"
    const val SOURCE_SELECTED_MARKER = "selected-marker"

    const val FEATURE_PROPERTY_MAP_KEY = "mk"
    const val FEATURE_PROPERTY_BUCKET = "bucket"
    const val FEATURE_PROPERTY_DETAIL = "detail"

    const val SECTION_DETAIL = "section"
    const val ZONE_DETAIL = "zone"
    const val ROW_DETAIL = "row"

    //Layers
    const val LAYER_BACKGROUND_FILL = "background-fill"
    const val LAYER_FIELD_CENTER = "field-center"

    const val LAYER_SECTION_INVISIBLE = "section-layer-invisible"
    const val LAYER_SECTION_PRIME_MARKERS = "section-markers-prime"
    const val LAYER_SECTION_BUNDLE_MARKERS = "section-markers-bundles"

    const val LAYER_ROW_PRIME_MARKERS = "row-markers-prime"
    const val LAYER_ROW_BUNDLE_MARKERS = "row-markers-bundles"

    const val LAYER_SELECTED_FILL = "selected-fill"
    const val LAYER_SELECTED_STROKE = "selected-stroke"
    // Same string as SOURCE_SELECTED_MARKER; Mapbox keeps layer ids and source ids apart, so they
    // do not clash.
    const val LAYER_SELECTED_MARKER = "selected-marker"
    const val LAYER_SELECTED_PRIME_MARKERS = "selected-marker-prime"
    const val LAYER_SELECTED_BUNDLE_MARKERS = "selected-marker-bundle"

    const val LAYER_BACKGROUND_SHADOW = "outline-shadow"

    //Keys for passing custom data to the map layers
    const val COLOR_RES = "colorRes"

}
