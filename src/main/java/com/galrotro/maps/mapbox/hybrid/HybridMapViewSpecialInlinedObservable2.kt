/*
 * Delegate for a nullable RectF on the hybrid map view whose every assignment clears the view's
 * cached region rect.
 */
package com.galrotro.maps.mapbox.hybrid

import android.graphics.RectF
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HybridMapViewSpecialInlinedObservable2(
    initialValue: RectF?,
    private val view: HybridMapView
) : ObservableProperty<RectF?>(initialValue) {
    /**
     * Unlike the Rect delegate, it publishes nothing, so observers of mapPaddingRelay do not see
     * this change.
     */
    override fun afterChange(property: KProperty<*>, oldValue: RectF?, newValue: RectF?) {
        view.cachedRegionRect = null
    }
}
