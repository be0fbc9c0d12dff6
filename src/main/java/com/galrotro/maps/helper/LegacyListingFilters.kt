/*
 * Holds the filter and sort settings for a listing view as one immutable value, built directly or
 * from stored user preferences. The one-argument constructor passes to the six-argument one with
 * empty packages, seat types and categories and no forced all-in pricing. That one takes the sort
 * from the preferences and leaves tickets, eTickets, prices and promoCode at their defaults.
 */
package com.galrotro.maps.helper

import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.model.listing.CurrentMinMaxPrice
import com.galrotro.maps.model.listing.LegacyPackageMetaGroup
import com.galrotro.maps.model.listing.LegacySeatTypeGroup
import com.galrotro.maps.model.response.LegacyListingsResponse
import com.galrotro.maps.util.EventUserPreferences

data class LegacyListingFilters(
    val tickets: Int = ANY_TICKETS,
    val eTickets: Boolean = false,
    val prices: CurrentMinMaxPrice = CurrentMinMaxPrice(),
    val promoCode: Boolean = false,

    val sort: ListingSortMethod,
    val pricingOption: PricingOption,
    val packages: LegacyPackageMetaGroup = LegacyPackageMetaGroup(emptySet()),
    val seatTypes: LegacySeatTypeGroup = LegacySeatTypeGroup(emptySet()),
    val categories: List<LegacyListingsResponse.Category>,
    val primaryOnly: Boolean
) {

    constructor(
        eventUserPreferences: EventUserPreferences
    ) : this(
        eventUserPreferences = eventUserPreferences,
        allInPricingBeforeCheckout = false,
        packages = LegacyPackageMetaGroup(emptySet()),
        seatTypes = LegacySeatTypeGroup(emptySet()),
        categories = emptyList(),
        primaryOnly = false
    )

    constructor(
        eventUserPreferences: EventUserPreferences,
        allInPricingBeforeCheckout: Boolean,
        packages: LegacyPackageMetaGroup,
        seatTypes: LegacySeatTypeGroup,
        categories: List<LegacyListingsResponse.Category>,
        primaryOnly: Boolean
    ) : this(
        sort = eventUserPreferences.listingSortMethod,
        pricingOption = if (allInPricingBeforeCheckout) PricingOption.AIP else eventUserPreferences.pricingOption,
        packages = packages,
        seatTypes = seatTypes,
        categories = categories,
        primaryOnly = primaryOnly
    )

    companion object {
        // Default for tickets when no quantity is chosen.
        const val ANY_TICKETS = 0
        const val MAX_FILTER_QUANTITY = 10
    }
}
