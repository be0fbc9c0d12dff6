/*
 * Pairs the listings for a selected marker, which may be null, with its zoom mode.
 */
package com.galrotro.maps.hybrid

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.mapbox.ZoomMode

data class HybridSelectedMarkerListings(
    val listings: List<Listing>?,
    val zoom: ZoomMode
)
