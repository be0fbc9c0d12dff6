/*
 * Declares the sort and filter state for a listing view. Most filters come as a pair: an
 * Observable getter to watch the value and a setter or update method to change it. filters() and
 * isCustomized() report combined state, and filteredListings() gives the listings stream. Sorting
 * is exposed in two ways: currentSort() streams the chosen method, and sort() returns a
 * transformer that callers compose into their own listing pipeline.
 */
package com.galrotro.maps.hybrid

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.android.api.listings.model.PillData
import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.mapbox.hybrid.HybridListingFilters
import com.galrotro.maps.model.listing.CurrentMinMaxExpectedValue
import com.galrotro.maps.model.listing.CurrentMinMaxPrice

import io.reactivex.FlowableTransformer
import io.reactivex.Observable

interface HybridListingFiltersController {
    fun currentSort(): Observable<ListingSortMethod>

    /**
     * Returns a plain Boolean rather than a stream, so it reports the state only at the moment of
     * the call.
     */
    fun hasChangedSort(): Boolean

    /**
     * Sorting is supplied as a transformer, so callers apply it with compose on a Flowable of
     * listing lists.
     */
    fun sort(): FlowableTransformer<List<Listing>, List<Listing>>

    fun filters(): Observable<HybridListingFilters>

    fun setSort(sortMethod: ListingSortMethod)

    fun updateSeatTypes(seatTypeGroup: HybridSeatTypeGroup)

    fun updateSeatType(seatTypeMeta: HybridSeatTypeMeta)

    fun updatePackages(packageViewModels: Set<PackageViewModel>)

    fun updatePackage(packageViewModel: PackageViewModel)

    /**
     * One selected flag covers the whole set, so every given price type gets the same selection
     * value in a single call.
     */
    fun updatePackagesWithPriceTypes(
        types: Set<ListingsPackage.PackagePriceType>,
        selected: Boolean,
    )

    fun pricingOption(): Observable<PricingOption>

    /**
     * setDefaultForUser defaults to true, so callers that omit it pass true; overriding
     * implementations cannot declare a different default.
     */
    fun setPricingOption(
        pricing: PricingOption,
        setDefaultForUser: Boolean = true,
    )

    fun setPrimaryOnly(isPrimaryOnly: Boolean)

    fun isPrimaryOnly(): Observable<Boolean>

    fun numTickets(): Observable<Long>

    fun setNumTickets(numTickets: Long)

    fun prices(): Observable<CurrentMinMaxPrice>

    fun setPrices(currentMinMaxPrice: CurrentMinMaxPrice)

    fun expectedValues(): Observable<CurrentMinMaxExpectedValue>

    fun setExpectedValues(currentMinMaxExpectedValue: CurrentMinMaxExpectedValue)

    fun promoCodeEligibleOnly(): Observable<Boolean>

    fun setPromoCodeEligibleOnly(promoCode: Boolean)

    fun packages(): Observable<Set<PackageViewModel>>

    fun seatTypes(): Observable<HybridSeatTypeGroup>

    fun setPrime(primeEnabled: Boolean)

    fun eTickets(): Observable<Boolean>

    fun setEtickets(etickets: Boolean)

    fun collections(): Observable<Set<PillData.Collection>>

    fun setCollections(collections: Set<PillData.Collection>)

    fun isCustomized(): Observable<Boolean>

    fun filteredListings(): Observable<List<Listing>>

    fun reset()
}
