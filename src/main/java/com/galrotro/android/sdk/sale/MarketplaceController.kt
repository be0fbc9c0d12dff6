package com.galrotro.android.sdk.sale

import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.api.model.response.MarketplacesUpdateResponse
import rx.Observable

/** The user's listings on the marketplaces. */
interface MarketplaceController {
    /** Puts a listing on the request's marketplaces (and off the others). */
    fun updateListingMarketplaces(listingId: String, request: MarketplacesUpdateRequest): Observable<MarketplacesUpdateResponse?>
}
