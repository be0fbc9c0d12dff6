/*
 * Declares where prices come from as BigDecimal values, with a settable pricing option; the legacy
 * comparators and price filter call getLegacyListingPrice.
 */
package com.galrotro.maps.helper

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.listing.LegacyListing
import java.math.BigDecimal

interface PricingHelper {
    var pricingOption: PricingOption?

    fun getListingPrice(listing: Listing): BigDecimal
    fun getLegacyListingPrice(listing: LegacyListing): BigDecimal
    fun getGaListingPrice(listing: LegacyListing): BigDecimal
}
