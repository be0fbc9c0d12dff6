/*
 * Adds request-state tracking and a refresh trigger to the legacy listings stream.
 */
package com.galrotro.maps

import com.galrotro.api.model.request.RequestState
import io.reactivex.Observable

interface LegacyListingDataController : LegacyListingController {
    fun listingRequestState(): Observable<RequestState>
    fun refreshListings()
}
