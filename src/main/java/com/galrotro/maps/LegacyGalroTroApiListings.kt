/*
 * Contract for one legacy listings request for an event, taking a client id, query parameters and
 * an optional access code.
 */
package com.galrotro.maps

import com.galrotro.maps.model.listing.LegacyListingsResponseMeta
import io.reactivex.Single

interface LegacyGalroTroApiListings {
    fun legacyListings(
        sevenpackClientId: String,
        eventId: Long,
        queryMap: Map<String, String>,
        accessCode: String?
    ): Single<LegacyListingsResponseMeta>
}
