/*
 * Contract for the filter state applied to legacy listings. Most filters pair an Observable getter
 * with a setter, and filters() emits them combined as LegacyListingFilters. sort() supplies a
 * transformer for ordering listing lists. Seat types and packages are changed one entry at a time,
 * or as a set for packages. setCategories feeds categories from a listings response.
 */
package com.galrotro.maps

import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.LegacyListingFilters
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.model.listing.CurrentMinMaxPrice
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.listing.LegacyPackageMeta
import com.galrotro.maps.model.listing.LegacyPackageMetaGroup
import com.galrotro.maps.model.listing.LegacySeatTypeGroup
import com.galrotro.maps.model.listing.LegacySeatTypeMeta
import com.galrotro.maps.model.response.LegacyListingsResponse
import io.reactivex.FlowableTransformer
import io.reactivex.Observable

interface LegacyListingFiltersController {

    fun eTickets(): Observable<Boolean>
    fun setEtickets(etickets: Boolean)

    fun numTickets(): Observable<Int>
    fun setNumTickets(numTickets: Int)

    fun isPrimaryOnly(): Observable<Boolean>
    fun setPrimaryOnly(isPrimaryOnly: Boolean)

    fun promoCodeEligibleOnly(): Observable<Boolean>
    fun setPromoCodeEligibleOnly(promoCode: Boolean)

    fun currentSort(): Observable<ListingSortMethod>
    fun setSort(sortMethod: ListingSortMethod)

    fun pricingOption(): Observable<PricingOption>
    fun setPricingOption(pricing: PricingOption)

    /**
     * A synchronous check, unlike the stream getters around it.
     */
    fun hasChangedSort(): Boolean
    /**
     * A transformer is applied with compose, so the ordering runs on each list the upstream
     * Flowable emits.
     */
    fun sort(): FlowableTransformer<List<LegacyListing>, List<LegacyListing>>

    fun filters(): Observable<LegacyListingFilters>
    fun reset()

    /**
     * Current prices are set as one CurrentMinMaxPrice value, not as separate bounds.
     */
    fun prices(): Observable<CurrentMinMaxPrice>
    fun setPrices(currentMinMaxPrice: CurrentMinMaxPrice)

    fun seatTypes(): Observable<LegacySeatTypeGroup>
    fun updateSeatType(seatTypeMeta: LegacySeatTypeMeta)

    fun packages(): Observable<LegacyPackageMetaGroup>
    fun updatePackage(packageMeta: LegacyPackageMeta)
    /**
     * Takes a Set, so each package meta is passed at most once per call.
     */
    fun updatePackages(packageMetas: Set<LegacyPackageMeta>)

    /**
     * Categories come in as the response's own Category type.
     */
    fun setCategories(categories: List<LegacyListingsResponse.Category>)

    /**
     * Exposes the listings that result from the current filters.
     */
    fun filteredListings(): Observable<List<LegacyListing>>
}
