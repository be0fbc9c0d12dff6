package com.galrotro.maps.mapbox.hybrid

import io.reactivex.disposables.Disposable

// Resets the camera once the first map config and the map are available.
internal class HybridMapViewSubscribeToMapData15(
    private val view: HybridMapView
) : Function0<Disposable> {
    /**
     * Only the first config triggers a reset; later configs are ignored by the take(1).
     */
    override fun invoke(): Disposable {
        return view.activeMapConfig
    .take(1L)
    .flatMap { view.mapboxMap.map { source -> HybridMapViewSubscribeToMapData1511(source) } }
    .subscribe { map ->
            view.resetCamera(map, false)
        }
    }
}
