/*
 * Extends the listing data controller with venue config, map config and map geometry. Each is
 * exposed as a stream with its own request trigger, and map config and geometry also expose
 * request state. refreshAllData covers all sources together.
 */
package com.galrotro.maps

import com.galrotro.api.model.request.RequestState
import com.galrotro.domain.common.model.venue.config.MapConfig
import com.galrotro.domain.common.model.venue.config.VenueConfig
import com.galrotro.maps.model.response.MapGeometryResponse
import io.reactivex.Observable

interface LegacyMapDataController : LegacyListingDataController {
    fun venueConfig(): Observable<VenueConfig>
    fun requestVenueConfig()

    fun mapConfig(): Observable<MapConfig>
    fun requestMapConfig()
    fun mapConfigRequestState(): Observable<RequestState>

    fun mapGeometry(): Observable<MapGeometryResponse>
    fun requestMapGeometry()
    fun mapGeometryRequestState(): Observable<RequestState>

    /**
     * Synchronous, returning null when no event id is available.
     */
    fun eventIdIfAvailable(): String?

    fun refreshAllData()
}
