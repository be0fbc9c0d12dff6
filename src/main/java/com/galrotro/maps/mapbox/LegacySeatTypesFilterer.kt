/*
 * Decides whether a listing passes the accessible seat type filter and the obstructed view filter.
 */
package com.galrotro.maps.mapbox

import com.galrotro.maps.helper.LegacyListingFilters
import com.galrotro.maps.model.listing.LegacyListing

object LegacySeatTypesFilterer {

    fun passesAdaFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        val adaFilters = filter.seatTypes.adaSeatTypes
        if (adaFilters.isEmpty()) return true

        @Suppress("ComplexCondition")
        val allDisabled = adaFilters.none { it.enabled }
        val listingTypes = listing.adaSubTypes
        val filter = adaFilters.find { listingTypes?.contains(it.label) == true }
        // If every filter is disabled, any listing passes. Otherwise the first filter whose label
        // the listing has decides the result, and a listing matching none fails. For example, with
        // A enabled and B disabled, a listing with [B] or [] fails.
        return when {
            filter != null && !allDisabled -> filter.enabled
            else -> allDisabled
        }
    }

    fun passesObstructedViewFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        val filterEnabled = filter.seatTypes.obstructedView?.enabled ?: false

        @Suppress("ComplexCondition")
        val listingEnabled = listing.obstructedView ?: false
        // Fails only when the filter is on and the listing is obstructed; a null on either side
        // counts as off.
        return !filterEnabled || !listingEnabled
    }
}
