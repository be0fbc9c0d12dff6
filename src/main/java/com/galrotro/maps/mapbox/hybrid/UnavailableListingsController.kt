/*
 * Reads, adds to and clears a set of listing ids marked unavailable.
 */
package com.galrotro.maps.mapbox.hybrid

interface UnavailableListingsController {
    fun getUnavailableListingIds(): Set<String>
    fun addUnavailableListingId(id: String)
    fun clearUnavailableListings()
}
