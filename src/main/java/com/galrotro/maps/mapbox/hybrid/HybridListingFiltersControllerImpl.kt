/*
 * Holds the current listing filters for the hybrid map in one BehaviorRelay and turns each
 * listings response, paired with the latest filters, into a filtered, grouped and sorted list.
 * Each incoming response first pushes its packages, accessible seat subtypes and fees-pill default
 * into the packages and seat-types controllers. Those controllers' outputs are copied back into
 * the filter state. Most setters copy the current filters with one field changed and do nothing
 * until the reset in init has seeded a value. Filtering runs on workScheduler, and results are
 * published on publishScheduler through filteredListings.
 */
package com.galrotro.maps.mapbox.hybrid

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.android.api.listings.model.ListingsResponse
import com.galrotro.android.api.listings.model.PillData
import com.galrotro.android.contract.Logger
import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.helper.hybrid.HybridListingHelper
import com.galrotro.maps.helper.hybrid.HybridListingsComparatorsAndFiltering
import com.galrotro.maps.hybrid.HybridListingFiltersController
import com.galrotro.maps.hybrid.HybridSeatTypeGroup
import com.galrotro.maps.hybrid.HybridSeatTypeMeta
import com.galrotro.maps.hybrid.PackageViewModel
import com.galrotro.maps.mapbox.PromoCodeEligiblePinningController
import com.galrotro.maps.model.listing.CurrentMinMaxExpectedValue
import com.galrotro.maps.model.listing.CurrentMinMaxPrice
import com.galrotro.maps.util.EventUserPreferences
import com.galrotro.maps.util.RxUtils
import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Flowables
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * listingsSource is only subscribed through the combineLatest pipeline built in init. The object
 * therefore starts reacting to responses as soon as it is constructed.
 */
public class HybridListingFiltersControllerImpl(
    listingsSource: Observable<ListingsResponse>,
    private val eventUserPreferences: EventUserPreferences,
    private val pricingHelper: PricingHelper,
    private val promoCodeEligiblePinningController: PromoCodeEligiblePinningController,
    private val workScheduler: Scheduler,
    private val publishScheduler: Scheduler,
    private val logger: Logger,
    private val listingsPackagesController: HybridListingsPackagesController,
    private val listingSeatTypesController: HybridListingSeatTypesController,
) : HybridListingFiltersController {

    /**
     * Single source of truth for filter state. It is empty until the resetRelay subscription seeds
     * it with default filters, so every value?.let setter is ignored before that.
     */
    private val listingFilters = BehaviorRelay.create<HybridListingFilters>()
    /**
     * Derived from currentSort, so it always matches the sort field of the latest filters.
     */
    private val sortComparator = BehaviorRelay.create<Comparator<Listing>>()
    /**
     * Output relay; as a BehaviorRelay it replays the last published list to late subscribers.
     */
    private val filteredListings = BehaviorRelay.create<List<Listing>>()
    /**
     * A BehaviorRelay, so the Unit accepted by reset() in init is kept and replayed when the
     * subscription below attaches, which is what seeds the first filters.
     */
    private val resetRelay = BehaviorRelay.create<Unit>()

    /**
     * Set only when setSort finds seeded filters; reset does not clear it.
     */
    private var hasChangedSort = false

    /**
     * Used by getDefaultFilters only when there are no current filters. It switches to AIP when a
     * response's fees pill is enabled by default.
     */
    private var defaultPricingOption: PricingOption = eventUserPreferences.pricingOption

    init {
        // Runs before resetRelay has a subscriber; the relay stores the Unit, and the filters are
        // built later at the subscribe call near the end of init.
        reset()

        // Subscribed before the filters are seeded, so its first comparator arrives when the reset
        // emission lands.
        currentSort().map { HybridListingsComparatorsAndFiltering.listingsComparator(it, pricingHelper) }.subscribe(sortComparator)

        // Runs for each response before it joins the filters. The controller updates it triggers
        // re-emit filters, which the throttle below folds into one pass.
        val listingsObservable = listingsSource
            .doOnNext { updateFiltersFromListings(it) }

        // Keeps pricingHelper in step with the filter state, including after a reset.
        filters().map { it.pricingOption }.subscribe { pricingHelper.pricingOption = it }

        // Skips filter values equal to the previous one, so a setter that writes an unchanged
        // value causes no refiltering.
        val filterObservable = listingFilters
            .distinctUntilChanged()

        // LATEST drops all but the newest value when downstream is slower than the source.
        val listings = listingsObservable.toFlowable(LATEST)
        val filters = filterObservable.toFlowable(LATEST)

        // Emits only once both a response and filters exist. throttleLast emits the last pair in
        // each 16 ms window, e.g. a response plus the package and seat-type updates it causes
        // become one filtering pass.
        Flowables.combineLatest(listings, filters) { response, currentFilters -> response to currentFilters }
            .throttleLast(16L, MILLISECONDS)
            .doOnNext(::publishPreFilter)
            .onBackpressureLatest()
            .observeOn(workScheduler)
            .flatMap(::getFilteringObservable)
            .compose(sort())
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(::publishFilteredListings)
            .subscribe()

        // Seat-type results from the controller are written into the filters; they are dropped
        // while no filters are seeded.
        listingSeatTypesController.seatTypes.subscribe { seatTypeGroup ->
            listingFilters.value?.let { listingFilters.accept(it.copy(seatTypes = seatTypeGroup)) }
        }
        listingsPackagesController.packageViewModels.subscribe { packageViewModels ->
            listingFilters.value?.let { listingFilters.accept(it.copy(packageViewModels = packageViewModels)) }
        }

        // Any new package notification sets the ticket count back to 0.
        listingsPackagesController.newPackageNotifications.subscribe {
            listingFilters.value?.let { listingFilters.accept(it.copy(tickets = 0)) }
        }

        // Builds defaults from the current value, so the pricing option and Bundle package
        // selections survive a reset.
        resetRelay.subscribe {
            listingFilters.accept(getDefaultFilters(listingFilters.value))
        }
    }

    // get a new Flowable/Observable to do the filtering every time we get valid data and/or filters change
    private fun getFilteringObservable(listingsFiltersTuple: Pair<ListingsResponse, HybridListingFilters>): Flowable<List<Listing>> =
        Flowable.fromIterable(listingsFiltersTuple.first.listings)
            .filter { applyFilter(listingsFiltersTuple.second, it) }

            // collect the filtered listings into a list sized for the whole response
            .compose(RxUtils.efficientCollect(listingsFiltersTuple.first.listings.size))

            .map { HybridListingHelper.groupListing(listingsFiltersTuple.second.tickets, pricingHelper, it) }

    /**
     * Only logs; the count is the size of the whole response before filtering.
     */
    private fun publishPreFilter(filteredListings: Pair<ListingsResponse, HybridListingFilters>) {
        logger.d(TAG, "Listings pre-filtered, count: ${filteredListings.first.listings.size}, filters: ${filteredListings.second}")
    }

    /**
     * A null list is published as empty, so subscribers always receive a list.
     */
    private fun publishFilteredListings(filteredListings: List<Listing>?) {
        val listings = filteredListings.orEmpty()

        logger.d(TAG, "Listings sorted and filtered, count: ${listings.size}")
        this.filteredListings.accept(listings)
    }

    private fun applyFilter(filters: HybridListingFilters, listing: Listing): Boolean {
        return HybridListingsComparatorsAndFiltering.filter(pricingHelper, filters, listing)
    }

    override fun filteredListings(): Observable<List<Listing>> = filteredListings

    /**
     * Exposes the relay as a plain Observable so callers cannot push values into it.
     */
    override fun filters(): Observable<HybridListingFilters> = listingFilters.cast(HybridListingFilters::class.java)

    override fun currentSort(): Observable<ListingSortMethod> {
        return listingFilters
            .map { it.sort }
            .distinctUntilChanged()
    }

    /**
     * SORT_BY_BEST_SEAT is applied but not persisted. Because getDefaultFilters reads the stored
     * preference, a reset returns to the last non-best-seat sort.
     */
    override fun setSort(sortMethod: ListingSortMethod) {
        if (sortMethod != ListingSortMethod.SORT_BY_BEST_SEAT) {
            eventUserPreferences.listingSortMethod = sortMethod
        }

        listingFilters.value?.let {
            listingFilters.accept(it.copy(sort = sortMethod))
            hasChangedSort = true
        }
    }

    override fun hasChangedSort(): Boolean = hasChangedSort

    override fun eTickets(): Observable<Boolean> {
        return listingFilters
            .map { it.eTickets }
            .distinctUntilChanged()
    }

    override fun setEtickets(etickets: Boolean) {
        listingFilters.value?.let {
            listingFilters.accept(it.copy(eTickets = etickets))
        }
    }

    override fun numTickets(): Observable<Long> {
        return listingFilters
            .map { it.tickets }
            .distinctUntilChanged()
    }

    override fun setNumTickets(numTickets: Long) {
        listingFilters.value?.let {
            listingFilters.accept(it.copy(tickets = numTickets))
        }
    }

    override fun pricingOption(): Observable<PricingOption> {
        return listingFilters
            .map { it.pricingOption }
            .distinctUntilChanged()
    }

    /**
     * update the UI setting for display purposes and user preferences for state restoration
     */
    override fun setPricingOption(pricing: PricingOption, setDefaultForUser: Boolean) {
        // Applied to pricingHelper even before filters are seeded; the filters subscription sets
        // it again when the copy below emits.
        pricingHelper.pricingOption = pricing
        listingFilters.value?.let {
            if (setDefaultForUser) {
                // Persisted only on request; setDefaultPricingOption passes false, so a response's
                // default never overwrites the stored preference.
                eventUserPreferences.pricingOption = pricing
            }
            listingFilters.accept(it.copy(pricingOption = pricing))
        }
    }

    override fun prices(): Observable<CurrentMinMaxPrice> {
        return listingFilters
            .map { it.prices }
            .distinctUntilChanged()
    }

    override fun setPrices(currentMinMaxPrice: CurrentMinMaxPrice) {
        listingFilters.value?.let {
            listingFilters.accept(it.copy(prices = currentMinMaxPrice))
        }
    }

    override fun expectedValues(): Observable<CurrentMinMaxExpectedValue> {
        return listingFilters
            .map { it.dealQualities }
            .distinctUntilChanged()
    }

    override fun setExpectedValues(currentMinMaxExpectedValue: CurrentMinMaxExpectedValue) {
        listingFilters.value?.let {
            listingFilters.accept(it.copy(dealQualities = currentMinMaxExpectedValue))
        }
    }

    override fun collections(): Observable<Set<PillData.Collection>> {
        return listingFilters
            .map { it.collections }
            .distinctUntilChanged()
    }

    override fun setCollections(collections: Set<PillData.Collection>) {
        listingFilters.value?.let {
            listingFilters.accept(it.copy(collections = collections))
        }
    }

    override fun setPrimaryOnly(isPrimaryOnly: Boolean) {
        listingFilters.value?.let {
            listingFilters.accept(it.copy(primaryOnly = isPrimaryOnly))
        }
    }

    /**
     * Unlike the other getters, this has no distinctUntilChanged, so it emits on every filter
     * change.
     */
    override fun isPrimaryOnly(): Observable<Boolean> {
        return listingFilters
            .map { it.primaryOnly }
    }

    /**
     * Does not write the filters directly. It sends the Prime packages, with their selection set
     * to primeEnabled, to the packages controller, whose packageViewModels output then flows back
     * into the filters. Other packages are passed through unchanged.
     */
    override fun setPrime(primeEnabled: Boolean) {
        listingFilters.value?.let { currentFilters ->
            val updatedPackageViewModels = currentFilters
                .packageViewModels
                .map { packageViewModel ->
                    when (packageViewModel.listingsPackage.packagePriceType) {
                        ListingsPackage.PackagePriceType.Prime -> packageViewModel.copy(selected = primeEnabled)
                        else -> packageViewModel
                    }
                }

            listingsPackagesController.processPackageUpdates(updatedPackageViewModels = updatedPackageViewModels.toSet())
        }
    }

    override fun seatTypes(): Observable<HybridSeatTypeGroup> {
        return listingFilters
            .map { it.seatTypes }
            .distinctUntilChanged()
    }

    /**
     * Called for every response with all accessible subtypes disabled.
     */
    private fun setSeatTypes(seatTypeGroup: HybridSeatTypeGroup) {
        listingSeatTypesController.processNewSeatTypes(seatTypeGroup)
    }

    override fun updateSeatType(seatTypeMeta: HybridSeatTypeMeta) {
        listingSeatTypesController.processSeatTypeUpdate(seatTypeMeta)
    }

    override fun updateSeatTypes(seatTypeGroup: HybridSeatTypeGroup) {
        listingSeatTypesController.processSeatTypeUpdates(seatTypeGroup)
    }

    override fun packages(): Observable<Set<PackageViewModel>> {
        return listingFilters
            .map { it.packageViewModels }
            .distinctUntilChanged()
    }

    private fun setPackages(packages: Set<ListingsPackage>) {
        listingsPackagesController.processNewPackages(listingPackages = packages)
    }

    override fun updatePackage(packageViewModel: PackageViewModel) {
        listingsPackagesController.processPackageUpdates(setOf(packageViewModel))
    }

    override fun updatePackages(packageViewModels: Set<PackageViewModel>) {
        listingsPackagesController.processPackageUpdates(packageViewModels)
    }

    /**
     * Selects every controller package whose price type is in types and gives them all the same
     * selection. An empty types set passes an empty update.
     */
    override fun updatePackagesWithPriceTypes(types: Set<ListingsPackage.PackagePriceType>, selected: Boolean) {
        updatePackages(
            listingsPackagesController.packages
                .filter { types.contains(it.packagePriceType) }
                .map { PackageViewModel(listingsPackage = it, selected = selected) }
                .toSet(),
        )
    }

    /**
     * Takes the first pill whose data is a WithFeesOption; the cast matches that predicate. If
     * there is no such pill, or defaultEnabled is false, nothing changes.
     */
    private fun setDefaultPricingOption(listingsResponse: ListingsResponse) {
        listingsResponse.pills
            .firstOrNull { it.data is PillData.WithFeesOption }
            ?.data
            ?.run { if ((this as PillData.WithFeesOption).defaultEnabled) {
                // Only ever switches to AIP, never back to the preference value.
                defaultPricingOption = PricingOption.AIP
                setPricingOption(PricingOption.AIP, false)
            } }
    }

    /**
     * Packages, then seat types, then pricing; each step may emit new filters, and the throttle in
     * init merges them.
     */
    private fun updateFiltersFromListings(listingsResponse: ListingsResponse) {
        setPackages(listingsResponse.packages)
        setSeatTypes(
            HybridSeatTypeGroup(
                adaSeatTypes = listingsResponse.adaSubtypes.map { HybridSeatTypeMeta.Accessible(it, enabled = false, adaSubtype = it) }.toSet(),
            ),
        )
        setDefaultPricingOption(listingsResponse)
    }

    override fun reset() {
        resetRelay.accept(Unit)
    }

    /**
     * Compares the filters with defaults derived from themselves. The pricing option and Bundle
     * selections never count as customization. Sorting by SORT_BY_BEST_SEAT, which is not
     * persisted, differs from the stored sort and yields true.
     */
    override fun isCustomized(): Observable<Boolean> {
        return filters().map {
            it != getDefaultFilters(it)
        }
    }

    // combine the listings with the latest comparator and sort each emission
    override fun sort(): FlowableTransformer<List<Listing>, List<Listing>> =
        FlowableTransformer { upstream ->
            Flowable
                .combineLatest(
                    upstream,
                    sortComparator.toFlowable(LATEST),
                    BiFunction { listings: List<Listing>, comparator: Comparator<Listing> -> Pair(listings, comparator) },
                )
                .flatMap { (listings, comparator) ->
                    Flowable.just(listings)
                        .compose(HybridListingsComparatorsAndFiltering.sort(comparator, workScheduler, publishScheduler))
                }
        }

    /**
     * The result is true when either the filter flag is set or the code is pinned.
     */
    override fun promoCodeEligibleOnly(): Observable<Boolean> {
        val listingsFilterPromoCode = listingFilters
            .map { it.promoCode }
        // withLatestFrom drops filter emissions that arrive before this source has emitted once.
        val promoCodeEligiblePinned = promoCodeEligiblePinningController.isPromoCodeEligiblePinned()

        return listingsFilterPromoCode
            .withLatestFrom(promoCodeEligiblePinned) { filter, pinned -> filter to pinned }
            .map { (filter, pinned) -> filter || pinned }
            .distinctUntilChanged()
    }

    override fun setPromoCodeEligibleOnly(promoCode: Boolean) {
        // Clears the pin first, so after this call the result follows the filter flag alone.
        promoCodeEligiblePinningController.setPromoCodeEligiblePinned(false)

        listingFilters.value?.let {
            listingFilters.accept(it.copy(promoCode = promoCode))
        }
    }

    /**
     * Example: a selected Bundle package stays selected, while a selected Prime package becomes
     * unselected. With null, packages are empty and pricing falls back to defaultPricingOption.
     * Fields not passed here take the HybridListingFilters constructor defaults.
     */
    private fun getDefaultFilters(currentFilters: HybridListingFilters? = null): HybridListingFilters {
        val newPackageViewModels = currentFilters
            ?.packageViewModels
            ?.map { packageViewModel ->
                when (packageViewModel.listingsPackage.packagePriceType) {
                    ListingsPackage.PackagePriceType.Bundle -> packageViewModel
                    else -> packageViewModel.copy(selected = false)
                }
            }
            ?.toSet()
            ?: emptySet()

        return HybridListingFilters(
            sort = eventUserPreferences.listingSortMethod,
            pricingOption = currentFilters?.pricingOption ?: defaultPricingOption,
            packageViewModels = newPackageViewModels,
            seatTypes = listingSeatTypesController.getSeatTypesInResetState(),
        )
    }

    companion object {
        /**
         * Log tag for the debug messages above.
         */
        val TAG: String = HybridListingFiltersControllerImpl::class.java.simpleName
    }
}
