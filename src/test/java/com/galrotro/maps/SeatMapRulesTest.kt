/*
 * Checks the seat map's plain rules without a device. buildMarkers picks a chart type and builds
 * GeoJSON markers plus a lookup, and CurrentMinMaxPrice bounds prices. The hybrid and legacy
 * filterers decide which listings pass for packages, seat types, quantity and price. Each hybrid
 * test starts from the shared filters, sorted by price with all-in pricing, and changes one field
 * with copy, so the other filters keep their defaults.
 */
package com.galrotro.maps

import com.galrotro.android.api.listings.model.DealQuality
import com.galrotro.android.api.listings.model.DealQualityBucket
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.android.api.listings.model.ListingsPackage.PackagePriceType
import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.LegacyListingFilters
import com.galrotro.maps.helper.LegacyListingsComparatorsAndFiltering
import com.galrotro.maps.helper.PricingHelperImpl
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.helper.hybrid.HybridListingsComparatorsAndFiltering
import com.galrotro.maps.helper.hybrid.HybridPriceTypeFilterer
import com.galrotro.maps.hybrid.HybridSeatTypeGroup
import com.galrotro.maps.hybrid.HybridSeatTypeMeta
import com.galrotro.maps.hybrid.PackageViewModel
import com.galrotro.maps.mapbox.hybrid.HybridListingFilters
import com.galrotro.maps.mapbox.hybrid.HybridListingGeojsonHelper
import com.galrotro.maps.mapbox.hybrid.HybridModelConverterCache
import com.galrotro.maps.mapbox.hybrid.HybridSeatTypesFilterer
import com.galrotro.maps.model.listing.CurrentMinMaxPrice
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.listing.LegacyListing.LegacyPackagePriceType
import com.galrotro.maps.model.listing.LegacyPackageMeta
import com.galrotro.maps.model.listing.LegacyPackageMetaGroup
import com.galrotro.maps.model.listing.MapDealQualityBucket
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.model.util.hybrid.HybridSeatingChart
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

/** The rules the seat map's markers and filters rest on. */
class SeatMapRulesTest {

    /**
     * Shared base; tests derive variants with copy, which leaves this value as it is.
     */
    private val filters = HybridListingFilters(sort = ListingSortMethod.SORT_BY_PRICE, pricingOption = PricingOption.AIP)

    @Test
    fun markersCarryTheBucketTheStyleFiltersOnAndZonesWinOverSections() {
        val section = HybridListingBucketMeta.Section("101", MapPoint(10.0, -10.0), null, emptyList(), MapDealQualityBucket.GOOD)
        val unplaced = HybridListingBucketMeta.Section("999", null, null, emptyList(), MapDealQualityBucket.GREAT)
        val row = HybridListingBucketMeta.Row("s:101 r:A", MapPoint(9.0, -10.0), null, emptyList(), MapDealQualityBucket.AMAZING)

        // Sections together with rows make a SECTION_ROW chart.
        val (type, features, lookup) = HybridListingGeojsonHelper.buildMarkers(
            HybridSeatingChart(sections = listOf(section, unplaced), rows = listOf(row)), HybridModelConverterCache(),
        )
        assertEquals(HybridSeatingChartType.SECTION_ROW, type)
        // Section 999 has no point, so it gets no lookup entry; the placed section and the row do.
        assertEquals(listOf("101", "s:101 r:A"), lookup.keys.toList())
        val marker = features.features()!!.first()
        // A marker carries its key under mk, its kind under detail and its deal bucket as the
        // DealQualityBucket ordinal.
        assertEquals(listOf("101", "section", DealQualityBucket.GOOD.ordinal), listOf(marker.getStringProperty("mk"), marker.getStringProperty("detail"), marker.getNumberProperty("bucket").toInt()))

        val zone = HybridListingBucketMeta.Zone("Floor", MapPoint(0.0, 0.0), null, emptyList(), MapDealQualityBucket.OKAY)
        // Once zones are present, the chart is ZONE and only the zone is keyed, even though a
        // section is supplied.
        val zoned = HybridListingGeojsonHelper.buildMarkers(HybridSeatingChart(sections = listOf(section), rows = emptyList(), zones = listOf(zone)), HybridModelConverterCache())
        assertEquals(HybridSeatingChartType.ZONE, zoned.first)
        assertEquals(setOf("Floor"), zoned.third.keys)
        // No sections, rows or zones gives NONE.
        assertEquals(HybridSeatingChartType.NONE, HybridListingGeojsonHelper.buildMarkers(HybridSeatingChart(sections = emptyList(), rows = emptyList()), HybridModelConverterCache()).first)
    }

    @Test
    fun thePriceRangeIncludesItsEnds() {
        val range = CurrentMinMaxPrice(BigDecimal(50), BigDecimal(100))
        // Both ends count: 50 and 100 pass, while 49 and 100.01 fail.
        assertTrue(range.withinMinMax(BigDecimal(50)) && range.withinMinMax(BigDecimal(100)))
        assertFalse(range.withinMinMax(BigDecimal("100.01")) || range.withinMinMax(BigDecimal(49)))
        // A missing bound leaves that side open: with only a max of 10, the price 1 passes; with
        // only a min of 10, it fails.
        assertTrue(CurrentMinMaxPrice(_max = BigDecimal(10)).withinMinMax(BigDecimal(1)))
        assertFalse(CurrentMinMaxPrice(_min = BigDecimal(10)).withinMinMax(BigDecimal(1)))
    }

    @Test
    fun packagesLetThroughPackagedListingsUntilOneIsChosen() {
        val prime = ListingsPackage(PackagePriceType.Prime)
        val bundle = ListingsPackage(PackagePriceType.Bundle)
        val primeListing = Listing(id = "p", priceType = prime)
        val bundleListing = Listing(id = "b", priceType = bundle)
        val plain = Listing(id = "l")

        val noneChosen = filters.copy(packageViewModels = setOf(PackageViewModel(prime, false), PackageViewModel(bundle, false)))
        // With no package chosen, the prime and unpackaged listings pass, but the bundle listing
        // is held back.
        assertEquals(listOf("p", "l"), listOf(primeListing, bundleListing, plain).filter { HybridPriceTypeFilterer.passesPriceTypeFilter(noneChosen, it) }.map { it.id })

        val bundleChosen = filters.copy(packageViewModels = setOf(PackageViewModel(prime, false), PackageViewModel(bundle, true)))
        // Choosing bundle keeps only the bundle listing; prime and plain drop out.
        assertEquals(listOf("b"), listOf(primeListing, bundleListing, plain).filter { HybridPriceTypeFilterer.passesPriceTypeFilter(bundleChosen, it) }.map { it.id })
    }

    @Test
    fun seatTypesKeepAnyChosenAccessibleTypeAndDropObstructedViews() {
        val wheelchair = Listing(id = "w", adaInfo = Listing.AdaInfo(listOf("wheelchair")))
        val obstructed = Listing(id = "o", obstructedView = Listing.ObstructedView("pillar"))
        val plain = Listing(id = "l", dealQuality = DealQuality(DealQualityBucket.GOOD))
        val all = listOf(wheelchair, obstructed, plain)

        val ada = filters.copy(seatTypes = HybridSeatTypeGroup(setOf(HybridSeatTypeMeta.Accessible("Wheelchair", true, "wheelchair"), HybridSeatTypeMeta.Accessible("Companion", false, "companion"))))
        // Only the enabled wheelchair type counts, so only the listing with wheelchair in its ADA
        // info passes.
        assertEquals(listOf("w"), all.filter { HybridSeatTypesFilterer.passesAdaFilter(ada, it) }.map { it.id })
        // With no seat types chosen, the ADA filter passes every listing.
        assertEquals(all, all.filter { HybridSeatTypesFilterer.passesAdaFilter(filters, it) })

        val clearView = filters.copy(seatTypes = HybridSeatTypeGroup(obstructedView = HybridSeatTypeMeta.ObstructedView(enabled = true)))
        // Enabling the obstructed-view option drops the listing that has an obstructed view.
        assertEquals(listOf("w", "l"), all.filter { HybridSeatTypesFilterer.passesObstructedViewFilter(clearView, it) }.map { it.id })
    }

    @Test
    fun quantityAndPriceFiltersKeepListingsThatSplitToTheQuantityWithinThePrice() {
        val helper = PricingHelperImpl(PricingOption.AIP)
        fun listing(id: String, splits: List<Long>, quantity: Long, allIn: Int) =
            Listing(id = id, splits = splits, quantity = quantity, pricing = Listing.Pricing(displayAllInPrice = BigDecimal(allIn)))
        val all = listOf(listing("pair", listOf(2, 4), 4, 80), listing("dear", listOf(2), 2, 150), listing("ten", listOf(10), 9, 60), listing("group", listOf(10), 12, 90))
        fun kept(f: HybridListingFilters) = all.filter { HybridListingsComparatorsAndFiltering.filter(helper, f, it) }.map { it.id }

        // Two tickets: pair and dear list 2 among their splits, while ten and group split only to
        // 10.
        assertEquals(listOf("pair", "dear"), kept(filters.copy(tickets = 2)))
        // A max of 100 drops dear at 150; with no ticket count set, ten and group pass regardless
        // of their splits.
        assertEquals(listOf("pair", "ten", "group"), kept(filters.copy(prices = CurrentMinMaxPrice(_max = BigDecimal(100)))))
        // Ten tickets: ten offers a split of 10 but holds only 9, so only group, holding 12,
        // passes.
        assertEquals(listOf("group"), kept(filters.copy(tickets = 10)))
    }

    @Test
    fun legacyPackagesLetThroughPrimeAndUnpackagedListingsUntilOneIsChosen() {
        val prime = LegacyListing(id = "p", packagePriceType = LegacyPackagePriceType.PRIME, priceTypeLabel = "Prime")
        val bundle = LegacyListing(id = "b", packagePriceType = LegacyPackagePriceType.BUNDLE, priceTypeLabel = "Bundle")
        val all = listOf(prime, bundle, LegacyListing(id = "l"))
        // Only the package metas vary between calls; the sort, pricing, categories and primaryOnly
        // stay fixed.
        fun kept(vararg meta: LegacyPackageMeta) = all.filter {
            LegacyListingsComparatorsAndFiltering.filter(PricingHelperImpl(), LegacyListingFilters(sort = ListingSortMethod.SORT_BY_PRICE, pricingOption = PricingOption.AIP, packages = LegacyPackageMetaGroup(meta.toSet()), categories = emptyList(), primaryOnly = false), it)
        }.map { it.id }

        // With no meta enabled, the prime and unpackaged listings pass and the bundle listing does
        // not, the same as the hybrid rule.
        assertEquals(listOf("p", "l"), kept(LegacyPackageMeta(LegacyPackagePriceType.PRIME, "Prime"), LegacyPackageMeta(LegacyPackagePriceType.BUNDLE, "Bundle")))
        // Enabling BUNDLE keeps only the bundle listing.
        assertEquals(listOf("b"), kept(LegacyPackageMeta(LegacyPackagePriceType.PRIME, "Prime"), LegacyPackageMeta(LegacyPackagePriceType.BUNDLE, "Bundle", enabled = true)))
    }
}
