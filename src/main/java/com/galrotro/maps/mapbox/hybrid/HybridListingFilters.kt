/*
 * Holds one immutable set of listing filter choices for the hybrid map: ticket count, price and
 * deal-quality ranges, sort, pricing option, packages, seat types, collections and flags. Only
 * sort and pricingOption have no default, so every instance must be given both.
 */
package com.galrotro.maps.mapbox.hybrid

import com.galrotro.android.api.listings.model.PillData
import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.hybrid.HybridSeatTypeGroup
import com.galrotro.maps.hybrid.PackageViewModel
import com.galrotro.maps.model.listing.CurrentMinMaxExpectedValue
import com.galrotro.maps.model.listing.CurrentMinMaxPrice

data class HybridListingFilters(
    val tickets: Long = ANY_TICKETS,
    val eTickets: Boolean = false,
    val prices: CurrentMinMaxPrice = CurrentMinMaxPrice(),
    val dealQualities: CurrentMinMaxExpectedValue = CurrentMinMaxExpectedValue(),
    val promoCode: Boolean = false,
    val sort: ListingSortMethod,
    val pricingOption: PricingOption,
    val packageViewModels: Set<PackageViewModel> = emptySet(),
    val seatTypes: HybridSeatTypeGroup = HybridSeatTypeGroup(),
    val collections: Set<PillData.Collection> = emptySet(),
    val primaryOnly: Boolean = false,
) {
    companion object {
        /**
         * Zero is the ticket count a filter starts with when none is given.
         */
        const val ANY_TICKETS = 0L
        const val MAX_FILTER_QUANTITY = 10L
    }
}
