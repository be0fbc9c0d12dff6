/*
 * Reports the end of a pinch-scale gesture to the view's interactions relay as SCALE, then lets
 * the base listener finish.
 */
package com.galrotro.maps.mapbox.hybrid

class HybridMapViewOnCreate14 internal constructor(
    private val view: HybridMapView
) : HybridMapViewScaleGestureDetector.OnScaleGestureListener() {
    open override fun onScaleEnd(detector: HybridMapViewScaleGestureDetector) {
        view.interactions.accept(HybridMapView.InteractionType.SCALE)
        super.onScaleEnd(detector)
    }
}
