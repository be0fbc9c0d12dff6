/*
 * Turns raw listings into seat-map buckets, default quantities and display strings for a hybrid
 * seating chart. Zone, section and row buckets all pass through the private bucket function, which
 * groups listings by a key and skips listings without one. For each group,
 * determineBucketForFeature picks the group's DealQualityBucket. The *BucketMetas functions then
 * join each bucket with MapGeometryResponse shapes and drop buckets that have no geometry. The
 * object keeps no state; the remaining functions format titles, prices, splits, labels and colours
 * from a Context's resources.
 */
package com.galrotro.maps.helper.hybrid

import android.content.Context
import androidx.core.content.ContextCompat
import com.galrotro.android.api.listings.model.DealQuality
import com.galrotro.android.api.listings.model.DealQualityBucket
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.android.api.listings.model.ListingsPackage.PackagePriceType
import com.galrotro.android.api.listings.model.SeatLocation
import com.galrotro.android.contract.Logger
import com.galrotro.android.utilities.getPreferredLocale
import com.galrotro.domain.view.extensions.Venues
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import com.galrotro.maps.R
import com.galrotro.maps.helper.LegacyListingHelper
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.mapbox.hybrid.toMapDealQualityBucket
import com.galrotro.maps.model.listing.MapDealQualityBucket
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.model.response.MapGeometryResponse
import com.galrotro.maps.model.util.hybrid.HybridBucket
import com.galrotro.maps.model.util.hybrid.HybridBucketInterface
import com.galrotro.maps.model.util.hybrid.HybridSeatingChart
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

object HybridListingHelper {

    /**
     * Keeps one listing per group key: the first under the comparator built from pricingHelper.
     * Groups come out in the order their first listing appears in originalListings, because
     * groupBy keeps insertion order.
     */
    @JvmStatic
    fun groupListing(quantitySelected: Long, pricingHelper: PricingHelper, originalListings: List<Listing>): List<Listing> {
        val priceComparator = HybridListingsComparatorsAndFiltering.PRICE_COMPARATOR_FACTORY(pricingHelper)

        return originalListings
            .groupBy { listing -> groupKey(quantitySelected, listing) }
            .map { (_, listings) -> listings.sortedWith(priceComparator).first() }
    }

    /**
     * Listings are normally grouped by their own groupKey. When no quantity is selected (0), the
     * last split is appended, so listings that share a groupKey but end on different splits stay
     * in separate groups.
     */
    fun groupKey(
        quantitySelected: Long,
        listing: Listing,
    ): String {
        // Example: groupKey "abc" with splits [2, 4] gives "abc4"; with any quantitySelected other
        // than 0 it stays "abc".
        val groupKey = if (quantitySelected == 0L && listing.splits.isNotNullOrEmpty()) {
            listing.groupKey + listing.splits.last()
        } else {
            listing.groupKey
        }

        return groupKey
    }

    /**
     * Zones take precedence. Section and row metas are built only when no zone bucket matches an
     * entry in mapGeometry.zones, so a chart holds either zones or sections plus rows.
     */
    fun getSeatingChartBuckets(
        pricingHelper: PricingHelper,
        listings: List<Listing>,
        mapGeometry: MapGeometryResponse,
        logger: Logger,
    ): HybridSeatingChart {
        val zones = HybridListingHelper.getZoneBucketMetas(pricingHelper, listings, mapGeometry)
        return if (zones.isNotEmpty()) {
            HybridSeatingChart(zones = zones)
        } else {
            HybridSeatingChart(
                sections = HybridListingHelper.getSectionBucketMetas(pricingHelper, listings, mapGeometry, logger),
                rows = HybridListingHelper.getRowBucketMetas(pricingHelper, listings, mapGeometry, logger),
            )
        }
    }

    /**
     * Zone buckets whose key has no entry in mapGeometry.zones are dropped without a log line,
     * unlike the section and row paths.
     */
    fun getZoneBucketMetas(
        pricingHelper: PricingHelper,
        listings: List<Listing>,
        mapGeometry: MapGeometryResponse,
    ): List<HybridListingBucketMeta.Zone> {
        return getZoneBuckets(pricingHelper, listings).mapNotNull { zoneBucket ->
            mapGeometry.zones[zoneBucket.zoneKey]?.let {
                HybridListingBucketMeta.Zone(
                    zoneKey = zoneBucket.zoneKey,
                    centerMapPoint = it.center,
                    polygonPoints = it.points,
                    listings = zoneBucket.listings,
                    bucket = zoneBucket.bucket.toMapDealQualityBucket(),
                )
            }
        }
    }

    fun getZoneBuckets(pricingHelper: PricingHelper, listings: List<Listing>): List<HybridBucket.Zone> {
        // Groups by the section part of each listing's mapKey, the same key the section path uses,
        // and reads it as a zone key. Because grouping is on that value, the first listing's
        // section equals the group key.
        return bucket(
            listings = listings,
            pricingHelper = pricingHelper,
            groupBy = {
                it.mapKey?.section
            },
            accumulator = { _, zoneKey, listings ->
                HybridBucket.Zone(
                    mapKeyString = listings.first().mapKey?.rawString,
                    zoneKey = listings.first().mapKey?.section!!,
                    bucket = determineBucketForFeature(listings),
                    listings = listings,
                )
            },
        )
    }

    /**
     * A section bucket becomes a meta only when its key is present in mapGeometry.sections and
     * that entry has a center; the polygon is optional and may be null.
     */
    fun getSectionBucketMetas(
        pricingHelper: PricingHelper,
        listings: List<Listing>,
        mapGeometry: MapGeometryResponse,
        logger: Logger,
    ): List<HybridListingBucketMeta.Section> {
        val sectionBucketPairs = getSectionBuckets(pricingHelper, listings)
        return sectionBucketPairs.mapNotNull { sectionBucketPair ->
            val mapPoint = sectionBucketPair.sectionKey
                ?.takeIf { name -> mapGeometry.sections[name] != null }
                ?.let { name -> mapGeometry.sections[name]?.center?.let { Pair(name, it) } }
                ?.let { (id, mapPoint) ->
                    HybridListingBucketMeta.Section(
                        sectionId = id,
                        centerMapPoint = mapPoint,
                        polygonPoints = mapGeometry.sections[id]?.points,
                        listings = sectionBucketPair.listings,
                        bucket = sectionBucketPair.bucket.toMapDealQualityBucket(),
                    )
                }

            // Buckets without a usable center are logged and left out of the result rather than
            // failing the whole list.
            if (mapPoint == null) {
                logger.w("ListingHelper", "Warning: Unable to create MapPoint from SectionBucketPair: $sectionBucketPair")
                null
            } else {
                mapPoint
            }
        }
    }

    @JvmStatic
    fun getSectionBuckets(
        pricingHelper: PricingHelper,
        listings: List<Listing>,
    ): List<HybridBucket.Section> {
        return bucket(
            listings = listings,
            pricingHelper = pricingHelper,
            groupBy = {
                it.mapKey?.section
            },
            accumulator = { _, sectionKey, listings ->
                HybridBucket.Section(
                    mapKey = listings.first().mapKey,
                    sectionKey = sectionKey,
                    listings = listings,
                    bucket = determineBucketForFeature(listings),
                )
            },
        )
    }

    /**
     * Derives the bucket from the one listing chosen by determineSelectedListing, so the order of
     * checks matters. Example: if that listing is Prime with a GOOD deal score, the result is
     * PRIME, not GOOD. An empty list yields a null selection and therefore NONE.
     */
    internal fun determineBucketForFeature(featureListings: List<Listing>): DealQualityBucket {
        val selectedListing = determineSelectedListing(featureListings)

        return when {
            selectedListing?.dealQuality?.bucket == DealQualityBucket.AMAZING -> DealQualityBucket.AMAZING

            selectedListing?.priceType?.packagePriceType == PackagePriceType.Prime -> DealQualityBucket.PRIME

            selectedListing?.priceType?.packagePriceType == PackagePriceType.Vip ||
                selectedListing?.priceType?.packagePriceType == PackagePriceType.VipNonSgo
            -> DealQualityBucket.PACKAGE

            // Reached only when the selected listing is neither AMAZING nor a Prime, Vip or
            // VipNonSgo package, so its own deal bucket is used.
            selectedListing?.dealQuality?.bucket != null -> selectedListing.dealQuality.bucket

            else -> DealQualityBucket.NONE
        }
    }

    /**
     * The best deal is the listing with the highest dealQuality.absolute; on a tie, maxByOrNull
     * keeps the earliest one, and find likewise returns the first Prime or Vip match. An AMAZING
     * best deal beats any package listing. Returns null only for an empty list.
     */
    fun determineSelectedListing(featureListings: List<Listing>): Listing? {
        val bestDealListing = featureListings.maxByOrNull { it.dealQuality.absolute }
        val primeListing = featureListings.find { it.priceType?.packagePriceType == PackagePriceType.Prime }
        val vipListing = featureListings.find { it.priceType?.packagePriceType == PackagePriceType.Vip }

        // Determine the selected listing based on conditions
        return when {
            // If the best deal listing is amazing, use it
            bestDealListing?.dealQuality?.bucket == DealQualityBucket.AMAZING -> bestDealListing

            // If Prime listing exists, use it
            primeListing != null -> primeListing

            // If VIP listing exists and no amazing deal, use it
            vipListing != null -> vipListing

            // Otherwise, use the best deal listing (if any)
            else -> bestDealListing
        }
    }

    /**
     * Each row bucket needs its section in mapGeometry.sections. A listing with a row uses that
     * row's shape. A listing without a row falls back to the whole section's center and polygon.
     */
    @JvmStatic
    fun getRowBucketMetas(
        pricingHelper: PricingHelper,
        listings: List<Listing>,
        mapGeometry: MapGeometryResponse,
        logger: Logger,
    ): List<HybridListingBucketMeta.Row>? {
        val rowBuckets = getRowBuckets(pricingHelper, listings)

        return rowBuckets.mapNotNull { rowBucket ->

            val mapKey = rowBucket.mapKey ?: return null
            val sectionName = mapKey.section
            val rowName = mapKey.row

            val rowMeta = if (sectionName != null && sectionName in mapGeometry.sections) {
                val section = mapGeometry.sections[sectionName]

                section?.let {
                    var centerMapPoint: MapPoint? = null
                    var polygonPoints: List<List<MapPoint>>? = null
                    // A row name that is present but missing from section.rows leaves
                    // centerMapPoint null. In that case no meta is produced and the warning below
                    // is logged.
                    if (rowName != null && rowName in section.rows) {
                        val row = section.rows[rowName]
                        row?.let {
                            centerMapPoint = row.center
                            polygonPoints = row.points
                        }
                    } else if (rowName == null) {
                        centerMapPoint = section.center
                        polygonPoints = section.points
                    }

                    centerMapPoint?.let {
                        HybridListingBucketMeta.Row(
                            rowId = mapKey.rawString,
                            centerMapPoint = it,
                            polygonPoints = polygonPoints,
                            listings = rowBucket.listings,
                            bucket = rowBucket.bucket.toMapDealQualityBucket(),
                        )
                    }
                }
            } else {
                null
            }

            // Failed rows are logged here and then dropped by mapNotNull.
            if (rowMeta == null) {
                logger.w("ListingHelper", "Warning: Unable to create MapPoint from RowBucketPair: $rowBucket")
            }
            rowMeta
        }
    }

    /**
     * Groups by the whole mapKey rather than by its section, so each distinct key becomes its own
     * row bucket.
     */
    fun getRowBuckets(
        pricingHelper: PricingHelper,
        listings: List<Listing>,
    ): List<HybridBucket.Row> {
        return bucket(
            listings = listings,
            pricingHelper = pricingHelper,
            groupBy = {
                it.mapKey
            },
            accumulator = { _, mapKey, listings ->
                HybridBucket.Row(
                    mapKey = mapKey,
                    bucket = determineBucketForFeature(listings),
                    listings = listings,
                )
            },
        )
    }

    /**
     * Listings with splits default to the split nearest 2; listings without splits fall back to
     * their full quantity.
     */
    fun getDefaultQuantity(listing: Listing): Long {
        val quantity = if (listing.splits.isNotEmpty()) {
            getQuantityClosestToTwo(listing.splits)
        } else {
            listing.quantity
        }

        return quantity
    }

    /**
     * Folds from the right, replacing the current best only when a split is strictly closer to 2,
     * so on a tie the later element wins. Example: [1, 3] checks 3 first (distance 1); 1 is also
     * distance 1, so 3 is kept. The Long.MAX_VALUE seed loses to any realistic split.
     */
    @JvmStatic
    private fun getQuantityClosestToTwo(splits: List<Long>): Long {
        return if (splits.isEmpty()) {
            Long.MAX_VALUE
        } else {
            splits.foldRight(Long.MAX_VALUE) { split, bestSplit ->
                if (abs(2 - bestSplit) > abs(2 - split)) {
                    split
                } else {
                    bestSplit
                }
            }
        }
    }

    /**
     * Shared grouping step for zones, sections and rows. groupBy supplies the key, and accumulator
     * builds one bucket from the key and its listings.
     */
    private fun <S, T : HybridBucketInterface> bucket(
        listings: List<Listing>,
        pricingHelper: PricingHelper,
        groupBy: (Listing) -> S?,
        accumulator: (BigDecimal, S, List<Listing>) -> T,
    ): List<T> {
        // Listings whose key is null are removed here and never appear in any bucket.
        val groupedBuckets: Map<S?, List<Listing>> = listings.groupBy(groupBy)

        val bucketGroups: Map<S, List<Listing>> =
            groupedBuckets.filterKeys { it != null }
                .mapNotNull { keyToValue ->
                    keyToValue.key?.let {
                        it to keyToValue.value
                    }
                }
                .toMap()

        // The first accumulator argument is a fold seeded with BigDecimal(Long.MAX_VALUE) that
        // keeps the larger value. None of the three accumulators in this object read it.
        val pairs: Map<S, T> = bucketGroups
            .mapValues { (sectionkey, listings) ->
                val maxPrice: BigDecimal = listings.foldRight(BigDecimal(Long.MAX_VALUE)) { listing, bestPrice ->
                    pricingHelper.getListingPrice(listing).coerceAtLeast(bestPrice)
                }

                accumulator(maxPrice, sectionkey, listings)
            }

        // sort the buckets by DealQualityBucket
        val listOfBucketMetas = pairs.values.sortedBy { it.bucket }

        // Buckets are ordered by the natural ordering of DealQualityBucket. sortedBy is stable, so
        // buckets with equal values keep the order in which their groups first appeared.
        return listOfBucketMetas
    }

    /**
     * Only SectionAndRow locations contribute row names; every other SeatLocation is titled from
     * its section names alone. A null title from LegacyListingHelper becomes an empty string.
     */
    fun getListingTitle(
        context: Context,
        seatLocation: SeatLocation,
        forceSectionNaming: Boolean,
        forceSectionAndRowNaming: Boolean = false,
        alternateDividerString: String? = null,
    ): String {
        val sr = seatLocation as? SeatLocation.SectionAndRow
        return LegacyListingHelper.getListingTitle(
            context = context,
            forceSectionNaming = forceSectionNaming,
            forceSectionAndRowNaming = forceSectionAndRowNaming,
            normalizedRowName = sr?.normalizedRowName,
            formattedRowName = sr?.formattedRowName,
            normalizedSectionName = seatLocation.normalizedSectionName,
            formattedSectionName = seatLocation.formattedSectionName,
            alternateDividerString = alternateDividerString,
        ).orEmpty()
    }

    /**
     * The pricing filter decides which of the two prices is shown. Example: BASE shows
     * displayBasePrice even when the all-in price differs. Formatting follows the venue's country.
     */
    fun priceText(
        context: Context,
        venueCountry: String?,
        filterPricingOption: PricingOption,
        displayAllInPrice: BigDecimal,
        displayBasePrice: BigDecimal,
    ): String {
        val priceToUse = when (filterPricingOption) {
            PricingOption.AIP -> displayAllInPrice
            PricingOption.BASE -> displayBasePrice
        }

        return Venues.formatPriceForVenueCountry(
            context,
            venueCountry,
            priceToUse,
            false,
        )
    }

    /**
     * Returns null for a null or empty list. Otherwise numbers are formatted with the integer
     * format of the configuration's preferred locale.
     */
    fun splitsText(context: Context, splits: List<Long>?): String? {
        return if (splits.isNotNullOrEmpty()) {
            val numberFormat = NumberFormat.getIntegerInstance(context.resources.configuration.getPreferredLocale())

            val minSplit = splits.minOrNull()
            val maxSplit = splits.maxOrNull()

            // One split uses a plural string keyed on that count. Several splits show a min-to-max
            // range, for example [2, 4, 6] shows 2 and 6.
            if (splits.size == 1) {
                context.resources.getQuantityString(
                    R.plurals.sg_event_listings_list_item_ticket_no_split,
                    minSplit!!.toInt(),
                    numberFormat.format(minSplit),
                )
            } else {
                context.resources.getString(R.string.sg_event_listings_list_item_ticket_split, numberFormat.format(minSplit), numberFormat.format(maxSplit))
            }
        } else {
            null
        }
    }

    /**
     * PRIME and PACKAGE buckets show the package's price-type label, or an empty string without a
     * package. All other buckets use the supplied name map, falling back to the generic
     * no-deal-score string.
     */
    fun getDealQualityLabel(
        context: Context,
        dealQuality: DealQuality,
        listingsPackage: ListingsPackage?,
        dealScoreBucketNames: Map<DealQualityBucket, String>,
    ): String {
        return when (dealQuality.bucket) {
            DealQualityBucket.PRIME,
            DealQualityBucket.PACKAGE,
            -> listingsPackage?.priceTypeLabel ?: ""

            else -> {
                // The fallback resource string is read only when the bucket has no entry in
                // dealScoreBucketNames.
                val label = dealScoreBucketNames.getOrElse(dealQuality.bucket) {
                    context.getString(R.string.listings_no_deal_score_deal)
                }

                label.toSentenceCase()
            }
        }
    }

    /**
     * Lowercases the whole string, then uppercases only its first character in the default locale.
     * Example: "GREAT DEAL" becomes "Great deal".
     */
    private fun String.toSentenceCase(): String {
        return lowercase().replaceFirstChar { firstChar ->
            if (firstChar.isLowerCase()) {
                firstChar.uppercase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
        }
    }

    /**
     * The e-ticket flag picks the plural resource, and the chosen quantity serves as both the
     * plural selector and the format argument.
     */
    fun getTicketTypeQuantityString(ctx: Context, listing: Listing, filterQuantity: Int): String {
        // Use the filter quantity when it is between 1 and 9, otherwise the listing's quantity
        val quantity = if (filterQuantity > 0 && filterQuantity < 10) filterQuantity else listing.quantity

        return ctx.resources.getQuantityString(
            if (listing.isEticket) R.plurals.listings_etickets_int_fmt else R.plurals.listings_tickets_int_fmt,
            quantity.toInt(),
            quantity,
        )
    }

    /**
     * Resolves the bucket's colour resource to a colour int through ContextCompat using the given
     * context.
     */
    fun getDealQualityColor(context: Context, dealQualityBucket: MapDealQualityBucket): Int {
        return ContextCompat.getColor(context, dealQualityBucket.rgbColorRes)
    }
}
