package com.galrotro.maps.mapbox.hybrid

// No-op callback used when highlighting zones.
internal object HybridMapViewHighlightZones1 : () -> Unit {
    /**
     * Intentionally does nothing; the caller needs a callback but no follow-up action.
     */
    override fun invoke() {
    }
}
