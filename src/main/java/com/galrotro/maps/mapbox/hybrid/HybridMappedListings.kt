package com.galrotro.maps.mapbox.hybrid

import com.galrotro.android.api.listings.model.Listing

/**
 * Pairs the listings with a flag telling whether they are the full default set (true) or only the
 * viewport's; data class equality compares both.
 */
data class HybridMappedListings(val listings: List<Listing>, val isDefault: Boolean)
