package com.galrotro.maps.mapbox.hybrid

import com.galrotro.android.api.listings.model.Listing

/**
 * Pairs the listings with a sorted flag; data class equality compares both.
 */
data class HybridMappedListings(val listings: List<Listing>, val sorted: Boolean)
