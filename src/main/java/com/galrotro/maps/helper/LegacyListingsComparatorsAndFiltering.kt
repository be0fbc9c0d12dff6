/*
 * Filters legacy listings and orders them for display. filter() joins ten checks with &&, so it
 * stops at the first failed check and asks PricingHelper for a price only once the earlier checks
 * pass. A sort method picks one of three comparator factories. The price comparator sorts
 * ascending with group rank breaking ties. The deal-score and expected-value comparators sort
 * descending with price breaking ties. sort() wraps a chosen comparator in an Rx transformer that
 * sorts each emitted list on a work scheduler.
 */
package com.galrotro.maps.helper

import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.mapbox.LegacySeatTypesFilterer
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.util.NoCopyArrayList
import io.reactivex.FlowableTransformer
import io.reactivex.Scheduler
import java.io.Serializable

object LegacyListingsComparatorsAndFiltering {

    /**
     * Each call builds a new comparator around the given PricingHelper; the deal-score and
     * best-seat comparators also call the price factory to get their tie-breaker.
     */
    val LEGACY_PRICE_COMPARATOR_FACTORY: (PricingHelper) -> Comparator<LegacyListing> = {
        LegacyListingPriceComparator(
            it,
        )
    }

    val LEGACY_DEAL_SCORE_COMPARATOR_FACTORY: (PricingHelper) -> Comparator<LegacyListing> = {
        LegacyListingDealScoreComparator(
            it,
        )
    }

    val LEGACY_BEST_SEAT_COMPARATOR_FACTORY: (PricingHelper) -> Comparator<LegacyListing> = {
        LegacyListingBestSeatComparator(
            it,
        )
    }

    @JvmStatic
    fun filter(aipHelper: PricingHelper, filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        return passesTicketQuantityFilter(filter, listing) &&
            passesEticketOnlyFilter(filter, listing) &&
            passesPromoCodeOnlyFilter(filter, listing) &&
            passesAccessibleOnlyFilter(filter, listing) &&
            passesObstructedViewFilter(filter, listing) &&
            passesPrimaryFilter(filter, listing) &&
            passesPriceFilter(aipHelper, filter, listing) &&
            passesPriceTypeFilter(filter, listing) &&
            passesTenPlusTicketQuantityFilter(filter, listing) &&
            passesCategoryFilter(filter, listing)
    }

    private fun passesCategoryFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        // Passes only if every selected category lists this listing's id; a null id list counts as
        // empty, and an empty category set lets every listing pass.
        return filter.categories.none { category ->
            !(category.listing_ids ?: emptyList()).contains(listing.id)
        }
    }

    internal fun passesEticketOnlyFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        return !filter.eTickets || listing.isEticket
    }

    fun passesPriceFilter(aipHelper: PricingHelper, filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        val price = aipHelper.getLegacyListingPrice(listing)
        return filter.prices.withinMinMax(price)
    }

    internal fun passesTicketQuantityFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        // A count of zero or less means no quantity filter; otherwise the listing's splits must
        // include that exact count, and null splits throws here.
        return filter.tickets <= 0 || listing.splits!!.contains(filter.tickets)
    }

    internal fun passesTenPlusTicketQuantityFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        // A count of 10 also requires at least 10 tickets in the listing, e.g. quantity 12 passes
        // here, while the exact-split check above still runs as well.
        return filter.tickets != 10 || listing.quantity >= 10
    }

    private fun passesPromoCodeOnlyFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        return !filter.promoCode || listing.eligibleForPromo
    }

    internal fun passesAccessibleOnlyFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        return LegacySeatTypesFilterer.passesAdaFilter(filter, listing)
    }

    internal fun passesObstructedViewFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean =
        LegacySeatTypesFilterer.passesObstructedViewFilter(filter, listing)

    internal fun passesPrimaryFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        // A missing market or characteristics counts as not primary.
        return !filter.primaryOnly || listing.market?.characteristics?.isPrimary == true
    }

    private fun passesPriceTypeFilter(filter: LegacyListingFilters, listing: LegacyListing): Boolean {
        return PriceTypeFilterer.passesPriceTypeFilter(filter, listing)
    }

    fun listingsComparator(sortMethod: ListingSortMethod, pricingHelper: PricingHelper): Comparator<LegacyListing> {
        // SORT_BY_DEAL_SCORE and any other method fall through to the deal-score comparator.
        return when (sortMethod) {
            ListingSortMethod.SORT_BY_PRICE -> LEGACY_PRICE_COMPARATOR_FACTORY(pricingHelper)
            ListingSortMethod.SORT_BY_BEST_SEAT -> LEGACY_BEST_SEAT_COMPARATOR_FACTORY(pricingHelper)
            else -> LEGACY_DEAL_SCORE_COMPARATOR_FACTORY(pricingHelper)
        }
    }

    @JvmStatic
    fun inverseComparator(sortMethod: ListingSortMethod, pricingHelper: PricingHelper): Comparator<LegacyListing> {
        return listingsComparator(inverseSortingMethod(sortMethod), pricingHelper)
    }

    @JvmStatic
    fun inverseSortingMethod(sortMethod: ListingSortMethod): ListingSortMethod {
        // Price maps to deal score and every other method maps to price, so best seat inverts to
        // price rather than back to itself.
        return if (sortMethod == ListingSortMethod.SORT_BY_PRICE) ListingSortMethod.SORT_BY_DEAL_SCORE else ListingSortMethod.SORT_BY_PRICE
    }

    fun sort(
        comparator: Comparator<LegacyListing>,
        workScheduler: Scheduler,
        publishScheduler: Scheduler,
    ): FlowableTransformer<List<LegacyListing>, List<LegacyListing>> {
        // onBackpressureLatest keeps only the newest list when sorting falls behind, and
        // distinctUntilChanged drops a sorted result equal to the previous one before it reaches
        // the publish scheduler.
        return FlowableTransformer { observable ->
            observable
                .onBackpressureLatest()
                .observeOn(workScheduler)
                .map {
                    // Create real copy instead of NoCopyArrayList
                    (if (it is NoCopyArrayList<*>) it.toList() else it).sortedWith(comparator)
                }
                .distinctUntilChanged()
                .onBackpressureLatest()
                .observeOn(publishScheduler)
        }
    }

    /**
     * Shared tie-breaker; throws when either listing's groupRank is null.
     */
    private val GROUP_RANK_COMPARATOR = ListingGroupRankComparator()

    private class ListingGroupRankComparator : Comparator<LegacyListing>, Serializable {
        override fun compare(first: LegacyListing, second: LegacyListing): Int {
            return first.groupRank!!.compareTo(second.groupRank!!)
        }
    }

    private class LegacyListingPriceComparator(
        private val aipHelper: PricingHelper,
    ) : Comparator<LegacyListing> {
        override fun compare(first: LegacyListing, second: LegacyListing): Int {
            // Ascending by the price PricingHelper reports; equal prices fall back to group rank,
            // so tied listings still get a fixed order.
            val result = aipHelper.getLegacyListingPrice(first).compareTo(aipHelper.getLegacyListingPrice(second))
            return if (result == 0) {
                GROUP_RANK_COMPARATOR.compare(first, second)
            } else {
                result
            }
        }
    }

    private class LegacyListingDealScoreComparator(aipHelper: PricingHelper) : Comparator<LegacyListing> {

        private val backupPriceComparator = LEGACY_PRICE_COMPARATOR_FACTORY(aipHelper)

        override fun compare(first: LegacyListing, second: LegacyListing): Int {
            // A compareTo result of -1 becomes 1 and any other nonzero result becomes -1, which
            // puts the larger absolute deal quality first; equal scores sort by price.
            return when (first.dealQuality.absolute.compareTo(second.dealQuality.absolute)) {
                0 -> backupPriceComparator.compare(first, second)
                -1 -> 1
                else -> -1
            }
        }
    }

    private class LegacyListingBestSeatComparator(aipHelper: PricingHelper) : Comparator<LegacyListing> {

        private val backupPriceComparator = LEGACY_PRICE_COMPARATOR_FACTORY(aipHelper)

        override fun compare(first: LegacyListing, second: LegacyListing): Int {
            // Uses the same descending scheme as the deal-score comparator but on expected value,
            // so the higher expected value comes first and ties fall back to price.
            return when (first.dealQuality.expectedValue.compareTo(second.dealQuality.expectedValue)) {
                0 -> backupPriceComparator.compare(first, second)
                -1 -> 1
                else -> -1
            }
        }
    }

}
