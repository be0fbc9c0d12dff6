package com.galrotro.maps.helper

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.listing.LegacyListing
import java.math.BigDecimal

/**
 * Prices listings by the pricing option in force: all-in prices (fees included) for [PricingOption.AIP],
 * prices without fees otherwise.
 */
class PricingHelperImpl(override var pricingOption: PricingOption? = null) : PricingHelper {

    /**
     * Null and any option other than AIP both give the price without fees.
     */
    override fun getListingPrice(listing: Listing): BigDecimal = when (pricingOption) {
        PricingOption.AIP -> listing.pricing.displayAllInPrice
        else -> listing.pricing.displayBasePrice
    }

    /**
     * A legacy listing may lack either price; a missing one reads as zero, never null.
     */
    override fun getLegacyListingPrice(listing: LegacyListing): BigDecimal = when (pricingOption) {
        PricingOption.AIP -> listing.displayAllInPrice
        else -> listing.displayBasePrice
    } ?: BigDecimal.ZERO

    override fun getGaListingPrice(listing: LegacyListing): BigDecimal = getLegacyListingPrice(listing)
}
