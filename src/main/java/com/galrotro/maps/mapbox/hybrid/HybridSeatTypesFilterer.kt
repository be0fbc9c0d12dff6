package com.galrotro.maps.mapbox.hybrid

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.hybrid.HybridSeatTypeMeta

object HybridSeatTypesFilterer {
    fun passesAdaFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        // if more than one of these are checked, this filter passes if the listing passes *any* of them

        val adaFilterQualifiers: List<HybridSeatTypeMeta.Accessible> =
            filter.seatTypes.adaSeatTypes.filter { it.enabled }

        return if (adaFilterQualifiers.isEmpty()) {
            // if there hasn't been any ADA filter applied then all listings pass
            true
        } else {
            // A listing without ADA info fails whenever any ADA qualifier is enabled.
            val adaSubtypes = listing.adaInfo?.adaSubTypes

            // if any of our filter subtype qualifiers match any of the listing's subtypes, the listing passes
            adaFilterQualifiers.any { adaSubtypes?.contains(it.adaSubtype) == true }
        }
    }

    fun passesObstructedViewFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        val flagEnabled = filter.seatTypes.obstructedView?.enabled == true
        // Any non-null obstructed view value, whatever its content, excludes the listing when the
        // filter is on.
        val qualifies = listing.obstructedView == null
        // if the flag is off, all listings pass; if enabled, only listings without an obstructed view pass
        return if (!flagEnabled) true else qualifies
    }
}
