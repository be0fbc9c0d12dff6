/*
 * Keeps the listing filter state for an event and turns each incoming listings response into a
 * filtered, grouped and sorted list. All filter state sits in one BehaviorRelay. Each setter
 * copies the current value with one field changed and does nothing until a first value exists. A
 * reset, combined with the latest listings response and event, rebuilds the default filters. Each
 * listings response first hands its packages and seat types to their controllers, whose outputs
 * are copied back into the filters. Listings and filters are then combined, throttled, filtered on
 * the work scheduler, sorted and published on the publish scheduler.
 */
package com.galrotro.maps.mapbox

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.contract.Logger
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.LegacyListingFiltersController
import com.galrotro.maps.helper.LegacyListingFilters
import com.galrotro.maps.helper.LegacyListingHelper
import com.galrotro.maps.helper.LegacyListingsComparatorsAndFiltering
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.model.listing.CurrentMinMaxPrice
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.listing.LegacyListingsResponseMeta
import com.galrotro.maps.model.listing.LegacyPackageMeta
import com.galrotro.maps.model.listing.LegacyPackageMetaGroup
import com.galrotro.maps.model.listing.LegacySeatTypeGroup
import com.galrotro.maps.model.listing.LegacySeatTypeMeta
import com.galrotro.maps.model.response.LegacyListingsResponse
import com.galrotro.maps.util.EventUserPreferences
import com.galrotro.maps.util.RxUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Flowables
import java.util.Comparator
import java.util.concurrent.TimeUnit

/**
 * Every subscription is made in init and none is ever disposed, so the pipelines live as long as
 * their sources emit.
 */
public class LegacyListingFiltersControllerImpl(
    eventSource: Observable<Event>,
    listingsSource: Observable<LegacyListingsResponseMeta>,
    private val eventUserPreferences: EventUserPreferences,
    private val pricingHelper: PricingHelper,
    private val promoCodeEligiblePinningController: PromoCodeEligiblePinningController,
    private val workScheduler: Scheduler,
    private val publishScheduler: Scheduler,
    private val logger: Logger,
    private val listingsPackagesController: LegacyListingsPackagesController,
    private val listingSeatTypesController: LegacyListingSeatTypesController,
) : LegacyListingFiltersController {

    /**
     * Single source of truth for filter state; it stays empty until the reset combination in init
     * has seen a reset, a listings response and an event.
     */
    private val listingFilters: BehaviorRelay<LegacyListingFilters> = BehaviorRelay.create()
    /**
     * Fed only by the currentSort mapping in init; sort() holds back every list until this has a
     * value.
     */
    private val sortComparator: BehaviorRelay<Comparator<LegacyListing>> = BehaviorRelay.create()
    /**
     * Set only by setSort, and only when filters already exist; reset never clears it.
     */
    private var hasChangedSort = false

    /**
     * Replays the last published list to new subscribers of filteredListings().
     */
    private val filteredListings: BehaviorRelay<List<LegacyListing>> = BehaviorRelay.create()
    /**
     * A BehaviorRelay rather than a plain relay, so the Unit pushed by the reset() call below is
     * still replayed when the default-filters combination subscribes later in init.
     */
    private val resetRelay: BehaviorRelay<Unit> = BehaviorRelay.create()

    init {
        // Runs before anything subscribes to resetRelay; the relay keeps the value for the later
        // subscriber.
        reset()
        // currentSort drops repeats, so a comparator is rebuilt only when the sort method actually
        // changes, not on every filter edit.
        currentSort()
            .map { sortMethod ->
                LegacyListingsComparatorsAndFiltering.listingsComparator(
                    sortMethod,
                    pricingHelper,
                )
            }
            .subscribe(sortComparator)

        // Sits upstream of publish(), so packages and seat types are pushed to their controllers
        // once per response, however many subscribers share it.
        val listings = listingsSource
            .doOnNext { updateFiltersFromListings(it) }
        // Drops a filters value equal to the previous one, so re-accepting unchanged state does
        // not trigger another filtering pass.
        val filters = listingFilters.distinctUntilChanged()
        // Shares one upstream subscription between the filtering pipeline and the default-filters
        // rebuild; nothing flows until connect() at the end of init.
        val listingsPublish = listings.publish()

        // throttleLast keeps only the newest pair in each 16 ms window. For example, a response
        // followed 5 ms later by the seat-type update it caused yields a single filtering pass
        // with both.
        Flowables.combineLatest(
            listingsPublish.toFlowable(BackpressureStrategy.LATEST),
            filters.toFlowable(BackpressureStrategy.LATEST),
        ) { listingsResponseMeta, listingFilter -> Pair(listingsResponseMeta, listingFilter) }
            .throttleLast(16, TimeUnit.MILLISECONDS)
            .doOnNext(::publishPreFilter)
            .onBackpressureLatest()
            .observeOn(workScheduler)
            .flatMap(::getFilteringObservable)
            .compose(sort())
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(::publishFilteredListings)
            .subscribe()

        // The seat-type controller's output is written back into the filters; it is ignored while
        // no filters exist yet.
        listingSeatTypesController.seatTypes
            .subscribe { seatTypes: LegacySeatTypeGroup ->
                listingFilters.value?.let { currentValue ->
                    listingFilters.accept(currentValue.copy(seatTypes = seatTypes))
                }
            }

        // Same write-back for packages; updateFiltersFromListings feeds the controller, and its
        // processed group returns here.
        listingsPackagesController.packages
            .subscribe { listingsPackages: LegacyPackageMetaGroup ->
                listingFilters.value?.let { currentValue ->
                    listingFilters.accept(currentValue.copy(packages = listingsPackages))
                }
            }

        // Any new-package notification resets the ticket count to 0, whatever package it concerns.
        listingsPackagesController.newPackageNotifications
            .subscribe { _ ->
                listingFilters.value?.let { currentValue ->
                    listingFilters.accept(
                        currentValue.copy(tickets = 0),
                    )
                }
            }

        // Rebuild the default filters on every reset and whenever the listings or the event change
        Observable.combineLatest(
            listOf(resetRelay, listingsPublish, eventSource),
        ) { array ->
            Triple(array[0] as Unit, array[1] as LegacyListingsResponseMeta, array[2] as Event)
        }.subscribe { (_, listingsResponseMeta, event) ->
            listingFilters.accept(
                LegacyListingFilters(
                    eventUserPreferences,
                    event.allInPriceBeforeCheckout && event.isGeneralAdmission,
                    listingsPackagesController.getPackagesInResetState(),
                    listingSeatTypesController.getSeatTypesInResetState(),
                    emptyList(),
                    listingsResponseMeta.isPrimaryFilterDefaultedOn,
                ),
            )
        }

        // Connected last so both combinations are subscribed before the first response arrives and
        // neither misses it.
        listingsPublish.connect()
    }

    /**
     * Keeps the listings that pass passesFilters and collects them into a list sized to the full
     * response. It then groups them by the selected ticket count and emits one list per pair.
     */
    private fun getFilteringObservable(listingsFiltersTuple: Pair<LegacyListingsResponseMeta, LegacyListingFilters>): Flowable<List<LegacyListing>> {
        return Flowable.fromIterable(listingsFiltersTuple.first.response.listings)
            .filter { passesFilters(listingsFiltersTuple.second, it) }
            .compose(RxUtils.efficientCollect(listingsFiltersTuple.first.response.listings?.size ?: 0))
            .map { LegacyListingHelper.groupListing(listingsFiltersTuple.second.tickets, pricingHelper, it) }
    }

    /**
     * Only logs; nothing is published despite the name.
     */
    private fun publishPreFilter(tuple: Pair<LegacyListingsResponseMeta, LegacyListingFilters>) {
        logger.d(TAG, "Listings pre-filtered, count: ${tuple.first.response.listings?.size}, filters: ${tuple.second}")
    }

    /**
     * The only writer of filteredListings, reached after sorting on the publish scheduler.
     */
    private fun publishFilteredListings(listings: List<LegacyListing>) {
        logger.d(TAG, "Listings sorted and filtered, count: ${listings.size}")
        filteredListings.accept(listings)
    }

    private fun passesFilters(filters: LegacyListingFilters, listing: LegacyListing): Boolean {
        return LegacyListingsComparatorsAndFiltering.filter(pricingHelper, filters, listing)
    }

    override fun filteredListings(): Observable<List<LegacyListing>> {
        return filteredListings
    }

    override fun filters(): Observable<LegacyListingFilters> {
        return listingFilters.cast(LegacyListingFilters::class.java)
    }

    override fun currentSort(): Observable<ListingSortMethod> {
        // Drives the comparator in init, so a sort change re-sorts through sortComparator as well
        // as refiltering through listingFilters.
        return listingFilters.map { it.sort }.distinctUntilChanged()
    }

    /**
     * SORT_BY_BEST_SEAT is applied to the filters but never saved as a preference; any other
     * method is saved even when no filters exist yet.
     */
    override fun setSort(sortMethod: ListingSortMethod) {
        if (sortMethod != ListingSortMethod.SORT_BY_BEST_SEAT) {
            eventUserPreferences.setListingSortMethod(sortMethod)
        }

        listingFilters.value?.let { currentValue ->
            listingFilters.accept(currentValue.copy(sort = sortMethod))
            hasChangedSort = true
        }
    }

    override fun hasChangedSort(): Boolean {
        return hasChangedSort
    }

    override fun eTickets(): Observable<Boolean> {
        return listingFilters.map { it.eTickets }.distinctUntilChanged()
    }

    /**
     * Like the other setters, this is a no-op until the default filters have been built.
     */
    override fun setEtickets(etickets: Boolean) {
        listingFilters.value?.let { currentValue ->
            listingFilters.accept(currentValue.copy(eTickets = etickets))
        }
    }

    override fun numTickets(): Observable<Int?> {
        return listingFilters.map { it.tickets }.distinctUntilChanged()
    }

    override fun setNumTickets(numTickets: Int) {
        listingFilters.value?.let { currentValue ->
            listingFilters.accept(currentValue.copy(tickets = numTickets))
        }
    }

    override fun pricingOption(): Observable<PricingOption?> {
        return listingFilters.map { it.pricingOption }.distinctUntilChanged()
    }

    override fun setPricingOption(pricing: PricingOption) {
        // The helper's option changes immediately, but the preference is saved and the filters
        // updated only when filters already exist.
        pricingHelper.setPricingOption(pricing)

        listingFilters.value?.let { currentValue ->
            eventUserPreferences.setPricingOption(pricing)
            listingFilters.accept(currentValue.copy(pricingOption = pricing))
        }
    }

    override fun prices(): Observable<CurrentMinMaxPrice> {
        return listingFilters.map { it.prices }.distinctUntilChanged()
    }

    override fun setPrices(currentMinMaxPrice: CurrentMinMaxPrice) {
        listingFilters.value?.let { currentValue ->
            listingFilters.accept(currentValue.copy(prices = currentMinMaxPrice))
        }
    }

    override fun setCategories(categories: List<LegacyListingsResponse.Category>) {
        listingFilters.value?.let { currentValue ->
            listingFilters.accept(currentValue.copy(categories = categories))
        }
    }

    override fun setPrimaryOnly(isPrimaryOnly: Boolean) {
        listingFilters.value?.let { currentValue ->
            listingFilters.accept(currentValue.copy(primaryOnly = isPrimaryOnly))
        }
    }

    /**
     * Without distinctUntilChanged this emits on every filter change, even when primaryOnly is
     * unchanged.
     */
    override fun isPrimaryOnly(): Observable<Boolean> {
        return listingFilters.map { it.primaryOnly }
    }

    override fun seatTypes(): Observable<LegacySeatTypeGroup> {
        return listingFilters.map { it.seatTypes }.distinctUntilChanged()
    }

    /**
     * Does not touch listingFilters directly; the processed group returns through
     * listingSeatTypesController.seatTypes in init.
     */
    private fun setSeatTypes(seatTypes: LegacySeatTypeGroup) {
        listingSeatTypesController.processNewSeatTypes(seatTypes)
    }

    override fun updateSeatType(seatTypeMeta: LegacySeatTypeMeta) {
        listingSeatTypesController.processSeatTypeUpdate(seatTypeMeta)
    }

    override fun packages(): Observable<LegacyPackageMetaGroup> {
        return listingFilters.map { it.packages }.distinctUntilChanged()
    }

    /**
     * Same round trip as setSeatTypes, returning through listingsPackagesController.packages.
     */
    private fun setPackages(packages: LegacyPackageMetaGroup) {
        listingsPackagesController.processNewPackages(packages)
    }

    /**
     * Wraps the single package in a set so both update paths share processPackageUpdates.
     */
    override fun updatePackage(packageMeta: LegacyPackageMeta) {
        listingsPackagesController.processPackageUpdates(setOf(packageMeta))
    }

    override fun updatePackages(packageMetas: Set<LegacyPackageMeta>) {
        listingsPackagesController.processPackageUpdates(packageMetas)
    }

    /**
     * Called for each listings response before it reaches the filter combination, packages first,
     * then seat types.
     */
    private fun updateFiltersFromListings(response: LegacyListingsResponseMeta) {
        setPackages(response.packages)
        setSeatTypes(response.seatTypes)
    }

    /**
     * Rebuilds defaults only once a listings response and an event have both arrived; later resets
     * rebuild using the latest of each.
     */
    override fun reset() {
        resetRelay.accept(Unit)
    }

    /**
     * Re-sorts the latest list whenever either a new list or a new comparator arrives. For
     * example, a sort change with unchanged listings re-sorts the last filtered list.
     */
    override fun sort(): FlowableTransformer<List<LegacyListing>, List<LegacyListing>> {
        return FlowableTransformer { flowable ->
            Flowable.combineLatest(
                flowable,
                sortComparator.toFlowable(BackpressureStrategy.LATEST),
                BiFunction { listings: List<LegacyListing>, comparator: Comparator<LegacyListing> -> Pair(listings, comparator) },
            ).flatMap { (listings, comparator) ->
                Flowable.just(listings)
                    .compose(
                        LegacyListingsComparatorsAndFiltering.sort(
                            comparator = comparator,
                            workScheduler = workScheduler,
                            publishScheduler = publishScheduler,
                        ),
                    )
            }
        }
    }

    /**
     * withLatestFrom emits nothing until the pinning source has emitted once. The result is true
     * if either flag is set: promoCode false with the pin on gives true.
     */
    override fun promoCodeEligibleOnly(): Observable<Boolean> {
        return listingFilters.map { it.promoCode }
            .withLatestFrom(
                promoCodeEligiblePinningController.isPromoCodeEligiblePinned(),
            ) { promoCode, isDefaultOn ->
                promoCode || isDefaultOn
            }
            .distinctUntilChanged()
    }

    override fun setPromoCodeEligibleOnly(promoCode: Boolean) {
        // Clears the pin before storing the choice, so once the pinning source reports false,
        // promoCodeEligibleOnly follows the user's value alone.
        promoCodeEligiblePinningController.setPromoCodeEligiblePinned(false)
        listingFilters.value?.let { currentValue ->
            listingFilters.accept(currentValue.copy(promoCode = promoCode))
        }
    }

    public companion object {

        /**
         * Log tag shared by both logging calls.
         */
        val TAG: String = LegacyListingFiltersControllerImpl::class.java.simpleName
    }
}
