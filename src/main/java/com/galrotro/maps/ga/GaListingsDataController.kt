package com.galrotro.maps.ga

import com.galrotro.domain.common.model.event.Event
import com.galrotro.maps.hybrid.HybridListingDataController
import io.reactivex.Single

/**
 * A [HybridListingDataController] with support for GA maps events
 */
interface GaListingsDataController: HybridListingDataController {
    fun event(): Single<Event>
    /**
     * Returns null until the event source has emitted.
     */
    fun eventIdIfAvailable(): String?
    fun refreshAllData()
}
