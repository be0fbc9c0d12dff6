/*
 * Subscribes to the view's rendered-map stream when invoked and returns the Disposable, which the
 * caller must keep and dispose.
 */
package com.galrotro.maps.mapbox.hybrid

import io.reactivex.disposables.Disposable

// Applies the initial zoom to each rendered map.
internal class HybridMapViewSubscribeToMapData13(
    private val view: HybridMapView
) : Function0<Disposable> {
    override fun invoke(): Disposable {
        // Without take(1), the zoom is reapplied on every rendered-map emission.
        return view.renderedMap.map { source -> HybridMapViewSubscribeToMapData131(source) }.subscribe { map ->
            view.setInitialZoom(map)
        }
    }
}
