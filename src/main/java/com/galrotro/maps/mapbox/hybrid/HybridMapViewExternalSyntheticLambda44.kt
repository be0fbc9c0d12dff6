package com.galrotro.maps.mapbox.hybrid

import com.jakewharton.rxrelay2.BehaviorRelay
import com.mapbox.mapboxsdk.maps.MapboxMap

// Forwards frame-rate updates of the map to the relay.
class HybridMapViewExternalSyntheticLambda44(
    val relay: BehaviorRelay<Double>
) : MapboxMap.OnFpsChangedListener {
    /**
     * Each frame-rate change is pushed to the relay, so subscribers see the latest value.
     */
    override fun onFpsChanged(fps: Double) {
        relay.accept(fps)
    }
}
