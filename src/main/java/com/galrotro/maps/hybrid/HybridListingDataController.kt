/*
 * Extends the listings stream with its request state and a call that refreshes it.
 */
package com.galrotro.maps.hybrid

import com.galrotro.api.model.request.RequestState

import io.reactivex.Observable

interface HybridListingDataController : HybridListingController {
    fun listingRequestState(): Observable<RequestState>

    fun refreshListings()
}
