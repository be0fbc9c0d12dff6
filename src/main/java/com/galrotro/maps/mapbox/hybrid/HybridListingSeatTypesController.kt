/*
 * Describes a seat-type source: an Observable stream of HybridSeatTypeGroup, a reset default
 * group, and entry points that take either a whole group or a single HybridSeatTypeMeta change.
 */
package com.galrotro.maps.mapbox.hybrid

import com.galrotro.maps.hybrid.HybridSeatTypeGroup
import com.galrotro.maps.hybrid.HybridSeatTypeMeta
import io.reactivex.Observable

interface HybridListingSeatTypesController {

    val seatTypes: Observable<HybridSeatTypeGroup>

    /**
     * @return returns the default state of [HybridSeatTypeGroup]
     */
    fun getSeatTypesInResetState(): HybridSeatTypeGroup

    fun processNewSeatTypes(seatTypeGroup: HybridSeatTypeGroup)

    fun processSeatTypeUpdate(seatTypeMeta: HybridSeatTypeMeta)

    fun processSeatTypeUpdates(seatTypeGroup: HybridSeatTypeGroup)
}
