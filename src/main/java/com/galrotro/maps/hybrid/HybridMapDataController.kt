/*
 * Declares the data source for the hybrid map. It provides request-state and value streams for map
 * config and geometry, adds venue config and event access, and has calls to start each request.
 * The mapState extension combines the two map request states with the event into one
 * HybridMapState.
 */
package com.galrotro.maps.hybrid

import com.galrotro.api.model.request.RequestState
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.venue.config.MapConfig
import com.galrotro.domain.common.model.venue.config.VenueConfig
import com.galrotro.maps.model.response.MapGeometryResponse

import io.reactivex.Observable
import io.reactivex.Single

interface HybridMapDataController : HybridListingDataController {
    fun mapConfigRequestState(): Observable<RequestState>

    fun mapConfig(): Observable<MapConfig>

    fun mapGeometryRequestState(): Observable<RequestState>

    fun mapGeometry(): Observable<MapGeometryResponse>

    fun venueConfig(): Observable<VenueConfig>

    fun event(): Single<Event>

    fun eventIdIfAvailable(): String?

    fun requestMapConfig()

    fun requestMapGeometry()

    fun requestVenueConfig()

    fun refreshAllData()
}

fun HybridMapDataController.mapState(): Observable<HybridMapState> {
    // combineLatest emits only after all three sources have emitted once; because event() is a
    // Single, later emissions come only from request-state changes.
    return Observable.combineLatest(
        mapConfigRequestState(),
        mapGeometryRequestState(),
        event().toObservable(),
        { mapConfig, mapGeometry, event -> Triple(mapConfig, mapGeometry, event) },
    ).map { (mapConfig, mapGeometry, event) ->
        when {
            // The taxonomy check comes first, so such events yield this state even when a map
            // config has loaded.
            event.taxonomyType.unmappedWithSectionOrRowImages -> HybridMapState.NoMapWithSectionOrRowImages

            else -> when (mapConfig) {
                RequestState.NONE,
                RequestState.ERROR,
                -> HybridMapState.NoMap

                RequestState.PENDING,
                RequestState.IN_FLIGHT,
                -> HybridMapState.Loading

                RequestState.NO_MORE_DATA,
                RequestState.COMPLETE,
                -> {
                    // Config is ready, so geometry decides. For example, geometry IN_FLIGHT gives
                    // Loading, and geometry NONE also gives Loading, unlike config NONE, which
                    // gives NoMap.
                    when (mapGeometry) {
                        RequestState.NONE,
                        RequestState.PENDING,
                        RequestState.IN_FLIGHT,
                        -> HybridMapState.Loading

                        RequestState.NO_MORE_DATA,
                        RequestState.COMPLETE,
                        -> HybridMapState.Loaded

                        // The retry callback holds this controller and re-requests only the
                        // geometry, not the config.
                        RequestState.ERROR -> HybridMapState.Error(this::requestMapGeometry)
                    }
                }
            }
        }
    }
}
