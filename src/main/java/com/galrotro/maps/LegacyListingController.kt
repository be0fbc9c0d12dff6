/*
 * Contract exposing legacy listings responses as an Observable stream.
 */
package com.galrotro.maps

import com.galrotro.maps.model.listing.LegacyListingsResponseMeta
import io.reactivex.Observable

interface LegacyListingController {
    fun legacyListings(): Observable<LegacyListingsResponseMeta>
}
