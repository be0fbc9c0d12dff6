package com.galrotro.maps.mapbox

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.domain.common.model.venue.config.MapConfig
import com.galrotro.domain.common.model.venue.config.VenueConfig
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.response.MapGeometryResponse
import javax.inject.Inject

/**
 * A helper class for providing data that is practically immutable from the runtime point of view to Relays
 * so we can actually observe it.
 */
class StaticMapDataBridge @Inject constructor() {

    /**
     * The listing which was used to invoke the map
     */
    val listing: BehaviorRelay<LegacyListing> = BehaviorRelay.create()

    /**
     * The venue config
     */
    val venueConfig: BehaviorRelay<VenueConfig> = BehaviorRelay.create()

    /**
     * The map config
     */
    val mapConfig: BehaviorRelay<MapConfig> = BehaviorRelay.create()

    /**
     * Venue geometry
     */
    val mapGeometry: BehaviorRelay<MapGeometryResponse> = BehaviorRelay.create()
}
