package com.galrotro.maps.mapbox.hybrid

// No-op callback used when highlighting a zone.
internal object HybridMapViewSubscribeToZoneDataHighlightZone21 : () -> Unit {
    /**
     * Intentionally empty callback for zone highlighting.
     */
    override fun invoke() {
    }
}
