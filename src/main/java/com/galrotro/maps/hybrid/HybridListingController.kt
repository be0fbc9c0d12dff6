/*
 * Exposes the stream of listings responses for hybrid listing consumers.
 */
package com.galrotro.maps.hybrid

import com.galrotro.android.api.listings.model.ListingsResponse

import io.reactivex.Observable

interface HybridListingController {
    fun listings(): Observable<ListingsResponse>
}
