package com.galrotro.maps.mapbox.hybrid

import com.galrotro.android.api.listings.model.Listing

// Reference to the id of a listing.
internal object HybridMapViewViewportListings23 : (Listing) -> String? {
    /**
     * Maps a listing to its id, which may be null.
     */
    override fun invoke(listing: Listing): String? {
        return listing.id
    }
}
