/*
 * Decides whether a listing passes the package price-type filter by matching the listing's package
 * meta against the filter's entries.
 */
package com.galrotro.maps.helper

import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.listing.toPackageMeta

object PriceTypeFilterer {
    @JvmStatic
    fun passesPriceTypeFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        // No package meta means there is nothing to filter by
        if (filter.packages.meta.isEmpty()) {
            return true
        }

        val packagesMeta = filter.packages.meta
        val anySelected = packagesMeta.any { it.enabled }
        val listingPackageMeta = packagesMeta.firstOrNull { it.isSameAs(listing.toPackageMeta()) }

        // An unmatched listing passes only when no entry is enabled; when nothing is enabled, a
        // matched listing passes only if PRIME; otherwise the matched entry's enabled flag
        // decides.
        return when {
            listingPackageMeta == null -> !anySelected
            !anySelected -> listingPackageMeta.packagePriceType == LegacyListing.LegacyPackagePriceType.PRIME
            else -> listingPackageMeta.enabled
        }
    }
}
