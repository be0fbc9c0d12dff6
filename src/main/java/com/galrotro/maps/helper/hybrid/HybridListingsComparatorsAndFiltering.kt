/*
 * Builds the sort orders and the filter predicate for hybrid listings. Each comparator factory
 * takes a PricingHelper and chains comparators through OrderedComparator, so a later comparator
 * only breaks ties left by the earlier ones. listingsComparator picks a factory from a sort
 * method. filter runs every filter check on one listing, and sort wraps a comparator in a Flowable
 * transformer that sorts each emitted list on a work scheduler before delivering it on another.
 */
package com.galrotro.maps.helper.hybrid

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.mapbox.hybrid.HybridListingFilters
import com.galrotro.maps.mapbox.hybrid.HybridSeatTypesFilterer
import io.reactivex.FlowableTransformer
import io.reactivex.Scheduler
import java.io.Serializable

object HybridListingsComparatorsAndFiltering {
    /**
     * Sorts by ascending price first, then by higher absolute deal quality, then by lower group
     * rank.
     */
    val PRICE_COMPARATOR_FACTORY: (PricingHelper) -> Comparator<Listing> = {
        OrderedComparator(
            HybridListingPriceComparator(it),
            HybridListingDealScoreComparator,
            HybridListingGroupRankComparator
        )
    }
    /**
     * Deal quality decides first, so listings scoring 40 and 55 are ordered by absolute score
     * before price is considered.
     */
    val DEAL_SCORE_COMPARATOR_FACTORY: (PricingHelper) -> Comparator<Listing> = {
        OrderedComparator(
            HybridListingDealScoreComparator,
            HybridListingPriceComparator(it),
            HybridListingGroupRankComparator
        )
    }
    /**
     * Best seat orders by higher expected deal value, then falls back to price and then to group
     * rank.
     */
    val BEST_SEAT_COMPARATOR_FACTORY: (PricingHelper) -> Comparator<Listing> = {
        OrderedComparator(
            HybridListingBestSeatComparator,
            HybridListingPriceComparator(it),
            HybridListingGroupRankComparator
        )
    }

    fun filter(
        aipHelper: PricingHelper,
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        // The checks are joined with &&, so evaluation stops at the first failing check and the
        // later checks are not run.
        return passesTicketQuantityFilter(filter, listing) && passesPriceFilter(aipHelper, filter, listing) && passesDealQualityFilter(
            filter,
            listing
        ) && passesEticketOnlyFilter(filter, listing) && passesPrimaryFilter(filter, listing) && passesPromoCodeOnlyFilter(filter, listing) && passesAccessibleOnlyFilter(
            filter,
            listing
        ) && passesObstructedViewFilter(filter, listing) && passesPriceTypeFilter(
            filter,
            listing
        ) && passesTenPlusTicketQuantityFilter(filter, listing) && passesCollectionFilter(
            filter,
            listing
        )
    }

    /**
     * Passes when the eTickets flag is off or when the listing is an e-ticket.
     */
    private fun passesEticketOnlyFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean = listing.isEticket || !filter.eTickets

    /**
     * Checks the price that the PricingHelper reports for the listing, not a raw listing field,
     * against the configured price range.
     */
    fun passesPriceFilter(
        aipHelper: PricingHelper,
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean = filter.prices.withinMinMax(aipHelper.getListingPrice(listing))

    fun passesPrimaryFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean = !filter.primaryOnly || listing.market.characteristics.isPrimary

    /**
     * The range check here uses expectedValue, while deal-score sorting uses absolute.
     */
    private fun passesDealQualityFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean = filter.dealQualities.withinMinMax(listing.dealQuality.expectedValue)

    private fun passesTicketQuantityFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        // A ticket count of zero or less means no quantity is chosen. Otherwise the listing must
        // offer that exact split: a count of 4 passes for splits [2, 4], but a count of 3 does
        // not.
        return filter.tickets <= 0L || listing.splits.contains(filter.tickets)
    }

    private fun passesTenPlusTicketQuantityFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        // A count of exactly 10 requires the listing's total quantity to be at least 10. Any other
        // count passes this check.
        return filter.tickets != 10L || listing.quantity >= 10L
    }

    private fun passesPromoCodeOnlyFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        return listing.eligibleForPromo || !filter.promoCode
    }

    private fun passesAccessibleOnlyFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        return HybridSeatTypesFilterer.passesAdaFilter(filter, listing)
    }

    private fun passesObstructedViewFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        return HybridSeatTypesFilterer.passesObstructedViewFilter(filter, listing)
    }

    private fun passesPriceTypeFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        return HybridPriceTypeFilterer.passesPriceTypeFilter(filter, listing)
    }

    private fun passesCollectionFilter(
        filter: HybridListingFilters,
        listing: Listing
    ): Boolean {
        // An empty collection list means no restriction. Otherwise the listing passes if it shares
        // any one collectionId with the filter.
        if (filter.collections.isEmpty()) return true
        for (collection in filter.collections) {
            for (listingCollection in listing.collections) {
                if (listingCollection.collectionId == collection.collectionId) {
                    return true
                }
            }
        }

        return false
    }

    fun listingsComparator(
        sortMethod: ListingSortMethod,
        pricingHelper: PricingHelper
    ): Comparator<Listing> {
        // Any sort method other than price or best seat falls back to deal score order.
        return when (sortMethod) {
            ListingSortMethod.SORT_BY_PRICE -> PRICE_COMPARATOR_FACTORY(pricingHelper)
            ListingSortMethod.SORT_BY_BEST_SEAT -> BEST_SEAT_COMPARATOR_FACTORY(pricingHelper)
            else -> DEAL_SCORE_COMPARATOR_FACTORY(pricingHelper)
        }
    }

    fun sort(
        comparator: Comparator<Listing>,
        workScheduler: Scheduler,
        publishScheduler: Scheduler
    ): FlowableTransformer<List<Listing>, List<Listing>> = FlowableTransformer { flowable ->
        flowable.observeOn(workScheduler)
            .onBackpressureLatest()
            .map { it.sortedWith(comparator) }
            .distinctUntilChanged()
            .onBackpressureLatest()
            .observeOn(publishScheduler)
    }

    internal class OrderedComparator<T>(private vararg val comparators: Comparator<T>) :
        Comparator<T> {
        /**
         * Returns the first non-zero result in argument order, and returns 0 only when every
         * comparator ties. For example, equal prices defer to the deal score.
         */
        override fun compare(o1: T, o2: T): Int {
            for (comparator in comparators) {
                val compare = comparator.compare(o1, o2)
                if (compare != 0) {
                    return compare
                }
            }
            return 0
        }
    }

    private class HybridListingPriceComparator internal constructor(private val aipHelper: PricingHelper) :
        Comparator<Listing> {
        override fun compare(firstListing: Listing, secondListing: Listing): Int {
            // Compares in ascending order of the helper's price, so cheaper listings come first.
            return aipHelper.getListingPrice(firstListing)
                .compareTo(aipHelper.getListingPrice(secondListing))
        }
    }

    private object HybridListingDealScoreComparator : Comparator<Listing> {
        override fun compare(firstListing: Listing, secondListing: Listing): Int {
            // The comparison is reversed: when the first listing's absolute score compares as 1 it
            // returns -1, so higher scores sort earlier.
            return when {
                firstListing.dealQuality.absolute.compareTo(secondListing.dealQuality.absolute) == 0 -> 0
                firstListing.dealQuality.absolute.compareTo(secondListing.dealQuality.absolute) == 1 -> -1
                else -> 1
            }
        }
    }

    private object HybridListingGroupRankComparator : Comparator<Listing>, Serializable {
        override fun compare(firstListing: Listing, secondListing: Listing): Int {
            // Ascending group rank is the last tie-breaker in every factory.
            return firstListing.groupRank.compareTo(secondListing.groupRank)
        }
    }

    private object HybridListingBestSeatComparator : Comparator<Listing> {
        override fun compare(firstListing: Listing, secondListing: Listing): Int {
            // Follows the same descending pattern as the deal score comparator, but uses
            // expectedValue.
            return when {
                firstListing.dealQuality.expectedValue.compareTo(secondListing.dealQuality.expectedValue) == 0 -> 0
                firstListing.dealQuality.expectedValue.compareTo(secondListing.dealQuality.expectedValue) == 1 -> -1
                else -> 1
            }
        }
    }
}
