/*
 * Deferred action, bound to one view and one MapboxMap, that clears that map's selected source and
 * tooltip.
 */
package com.galrotro.maps.mapbox.hybrid

import com.mapbox.mapboxsdk.maps.MapboxMap

internal class HybridMapViewSubscribeToZoneDataHighlightZone22(
    private val view: HybridMapView,
    private val map: MapboxMap
) : Function0<Unit> {
    override fun invoke() {
        view.clearSelectedSourceAndTooltip(map)
    }
}
