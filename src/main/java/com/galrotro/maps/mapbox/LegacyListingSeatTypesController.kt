/*
 * Declares the contract for legacy seat types: it exposes seat-type groups as an observable
 * stream, accepts whole new groups or single seat-type updates, and supplies a group in its reset
 * state.
 */
package com.galrotro.maps.mapbox

import com.galrotro.maps.model.listing.LegacySeatTypeGroup
import com.galrotro.maps.model.listing.LegacySeatTypeMeta
import io.reactivex.Observable

interface LegacyListingSeatTypesController {

    fun getSeatTypes(): Observable<LegacySeatTypeGroup>

    fun processNewSeatTypes(seatTypeGroup: LegacySeatTypeGroup)

    fun processSeatTypeUpdate(seatTypeMeta: LegacySeatTypeMeta)

    fun getSeatTypesInResetState(): LegacySeatTypeGroup
}
