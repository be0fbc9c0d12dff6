/*
 * Delegate for a nullable Rect on the hybrid map view that, on each assignment, clears the view's
 * cached region rect and publishes the new value.
 */
package com.galrotro.maps.mapbox.hybrid

import android.graphics.Rect
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HybridMapViewSpecialInlinedObservable1(
    initialValue: Rect?,
    private val view: HybridMapView
) : ObservableProperty<Rect?>(initialValue) {
    /**
     * Runs on every set, even when the value is unchanged, and a null padding is forwarded to the
     * relay as well.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Rect?, newValue: Rect?) {
        view.cachedRegionRect = null
        view.mapPaddingRelay.accept(newValue)
    }
}
