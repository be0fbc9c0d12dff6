/*
 * Names the map zoom targets: section, row, zone, or none.
 */
package com.galrotro.maps.mapbox

enum class ZoomMode {
    SECTION,
    ROW,
    ZONE,
    NONE
}
