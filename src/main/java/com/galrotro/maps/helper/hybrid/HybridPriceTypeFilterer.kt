/*
 * Decides whether a listing passes the package price-type filter by matching the listing's
 * priceType against the filter's package view models. An empty model list lets every listing
 * through. Otherwise the result depends on whether any package is selected and whether the
 * listing's type has a configured entry.
 */
package com.galrotro.maps.helper.hybrid

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.maps.mapbox.hybrid.HybridListingFilters

object HybridPriceTypeFilterer {
    fun passesPriceTypeFilter(filter: HybridListingFilters, listing: Listing): Boolean {
        if (filter.packageViewModels.isEmpty()) return true

        // Matches on the whole listingsPackage and takes the first equal entry if there are
        // duplicates.
        val configuredListingPackage =
            filter.packageViewModels.firstOrNull { it.listingsPackage == listing.priceType }
        val noneSelected = filter.packageViewModels.none { it.selected }

        return if (configuredListingPackage != null) {
            // With nothing selected, only Prime, VIP and VIP non-SGO packages pass
            if (noneSelected) {
                configuredListingPackage.listingsPackage.packagePriceType == ListingsPackage.PackagePriceType.Prime ||
                        configuredListingPackage.listingsPackage.packagePriceType == ListingsPackage.PackagePriceType.Vip ||
                        configuredListingPackage.listingsPackage.packagePriceType == ListingsPackage.PackagePriceType.VipNonSgo
            } else {
                configuredListingPackage.selected
            }
        } else {
            // Listings without a matching package pass only when nothing is selected
            noneSelected
        }
    }

}
