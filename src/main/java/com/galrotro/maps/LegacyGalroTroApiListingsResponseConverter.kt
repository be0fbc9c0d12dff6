package com.galrotro.maps

import com.galrotro.maps.model.listing.LegacyListingsResponseMeta
import com.galrotro.maps.model.response.LegacyListingsResponse
import io.reactivex.Single

/**
 * This interface provides a way to convert the LegacyListingsResponse from the listing API endpoint into a LegacyListingsResponseMeta
 */
interface LegacyGalroTroApiListingsResponseConverter {
    /**
     * Asynchronous, so implementations may do further work or fail through the returned Single;
     * accessCode may be null.
     */
    fun convertListingsResponse(listingsResponse: LegacyListingsResponse, accessCode: String?): Single<LegacyListingsResponseMeta>
}
