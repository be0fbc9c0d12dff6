/*
 * Turns legacy ticket listings into display titles, seat-view and static map image URLs, and
 * per-zone, per-section or per-row buckets for colouring a seating chart. The three bucket
 * builders fold each listing into a bucket keyed by a map key part, merging deal quality through
 * determineBucket and keeping the lower price. The matching meta builders then join each bucket
 * with MapGeometryResponse shapes and drop buckets that have no usable geometry.
 * getSeatingChartBuckets prefers zone metas and falls back to sections plus rows. The URL helpers
 * fill server-supplied templates through the two fun interfaces declared at the end, and every
 * call builds its own maps with no state kept between calls.
 */
package com.galrotro.maps.helper

import android.content.Context
import android.net.Uri
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.MapKey
import com.galrotro.android.contract.Logger
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import com.galrotro.maps.R
import com.galrotro.maps.model.listing.LegacyDealQualityBucket
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.map.LegacyListingBucketMeta
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.model.response.LegacyListingsResponse
import com.galrotro.maps.model.response.MapGeometryResponse
import com.galrotro.maps.model.util.LegacyRowBucket
import com.galrotro.maps.model.util.LegacySeatingChart
import com.galrotro.maps.model.util.LegacySectionBucket
import com.galrotro.maps.model.util.LegacyZoneBucket
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * Holds no fields, so each function depends only on its arguments and on string resources read
 * from the passed Context.
 */
public object LegacyListingHelper {

  /**
   * Looks the section key up in the "2048" entry first and falls back to the "640" entry. For
   * example, with seats {"640": {"101": "a"}} and key "101", the "2048" entry is missing and the
   * result is "a". The result is null when either argument is null or neither resolution has the
   * key.
   */
  @JvmStatic
  public fun getSeatViewUrl(
    seats: Map<String, Map<String, String>>?,
    sectionMapKey: String?
  ): String? {
    if (seats == null || sectionMapKey == null) {
      return null
    }

    val highResolutionSeatViews = seats["2048"]
    if (highResolutionSeatViews != null) {
      val highResolutionSeatView = highResolutionSeatViews[sectionMapKey]
      if (highResolutionSeatView != null) {
        return highResolutionSeatView
      }
    }

    return seats["640"]?.get(sectionMapKey)
  }

  @JvmStatic
  public fun getSectionMapUrl(
    mapConfigId: Long?,
    listingsResponse: LegacyListingsResponse,
    mapKey: MapKey?
  ): String? {
    // The factory only captures the response, and the "section" template is read when it is
    // invoked. A null mapConfigId leaves the factory null, which makes the whole result null.
    val sectionLevelMapUriFactory = mapConfigId?.let { sectionLevelMapUriFactory(listingsResponse, mapConfigId) }
    return buildSectionStaticMapUri(
      mapKey = mapKey,
      sectionLevelMapUriFactory = sectionLevelMapUriFactory,
      size = SectionMapUriFactory.Size.VERTICAL_1100_X_700
    )?.toString()
  }

  /**
   * Mirrors getSectionMapUrl but needs both a section and a row in mapKey, and it uses the "row"
   * template.
   */
  @JvmStatic
  public fun getRowMapUrl(
    mapConfigId: Long?,
    listingsResponse: LegacyListingsResponse,
    mapKey: MapKey?
  ): String? {
    val rowLevelMapUriFactory = mapConfigId?.let { rowLevelMapUriFactory(listingsResponse, it) }
    return buildRowStaticMapUri(
      mapKey = mapKey,
      rowLevelMapUriFactory = rowLevelMapUriFactory,
      size = RowMapUriFactory.Size.VERTICAL_1100_X_700
    )?.toString()
  }

  private fun rowLevelMapUriFactory(
    listingsResponse: LegacyListingsResponse,
    mapConfigId: Long
  ): RowMapUriFactory {
    // staticMapUriFormats must contain "row" when this runs. Each placeholder is replaced once, in
    // order. The config id, section and row are URI-encoded, so a section "Floor A" becomes
    // "Floor%20A", while width and height are inserted as plain numbers.
    return RowMapUriFactory { section, row, size ->
      listingsResponse.staticMapUriFormats["row"]!!
        .replaceFirst("{map_config_id}", Uri.encode(mapConfigId.toString()))
        .replaceFirst("{section}", Uri.encode(section))
        .replaceFirst("{row}", Uri.encode(row))
        .replaceFirst("{width}", size.width.toString())
        .replaceFirst("{height}", size.height.toString())
    }
  }

  private fun sectionLevelMapUriFactory(
    listingsResponse: LegacyListingsResponse,
    mapConfigId: Long
  ): SectionMapUriFactory {
    // Same filling scheme as the row factory, without {row}, and it needs the "section" template
    // to be present.
    return SectionMapUriFactory { section, size ->
      listingsResponse.staticMapUriFormats["section"]!!
        .replaceFirst("{map_config_id}", Uri.encode(mapConfigId.toString()))
        .replaceFirst("{section}", Uri.encode(section))
        .replaceFirst("{width}", size.width.toString())
        .replaceFirst("{height}", size.height.toString())
    }
  }

  private fun buildSectionStaticMapUri(
    mapKey: MapKey?,
    sectionLevelMapUriFactory: SectionMapUriFactory?,
    size: SectionMapUriFactory.Size
  ): Uri? {
    // A missing key or section, or a null factory through the safe call, yields null, and
    // otherwise the filled template is parsed into a Uri.
    return if (mapKey == null || mapKey.section == null) {
      null
    } else {
      sectionLevelMapUriFactory?.buildSectionMapUri(mapKey.section!!, size)?.let { Uri.parse(it) }
    }
  }

  private fun buildRowStaticMapUri(
    mapKey: MapKey?,
    rowLevelMapUriFactory: RowMapUriFactory?,
    size: RowMapUriFactory.Size
  ): Uri? {
    // Returns null unless mapKey, its section, its row and the factory are all non-null.
    return if (mapKey == null || mapKey.section == null) {
      null
    } else {
      if (mapKey.row == null || rowLevelMapUriFactory == null) {
        null
      } else {
        Uri.parse(rowLevelMapUriFactory.buildRowMapUri(mapKey.section!!, mapKey.row!!, size))
      }
    }
  }

  public fun getListingTitle(
    context: Context,
    forceSectionNaming: Boolean,
    forceSectionAndRowNaming: Boolean,
    normalizedRowName: String?,
    formattedRowName: String?,
    normalizedSectionName: String?,
    formattedSectionName: String?,
    alternateDividerString: String? = null
  ): String? {
    fun prettySectionName(): String? = getPrettySectionName(
      formattedSectionName,
      normalizedSectionName,
      context.getString(R.string.ticket_section_fmt),
      context.getString(R.string.ticket_general_admission)
    )

    // The checks run in this order: forced section naming gives the section name alone, an empty
    // or null row also gives the section alone, forced section-and-row gives both through the
    // divider format, and otherwise only the row name is returned.
    return if (forceSectionNaming) {
      prettySectionName()
    } else {
      if (normalizedRowName.isNullOrEmpty()) {
        prettySectionName()
      } else {
        if (forceSectionAndRowNaming) {
          val sectionName = prettySectionName()
          val rowName = getPrettyRowName(
            formattedRowName,
            normalizedRowName,
            context.getString(R.string.ticket_row_fmt)
          )
          // The divider is a format string that receives the section name first and the row name
          // second, and alternateDividerString replaces the resource format when given.
          val divider = alternateDividerString ?: context.getString(R.string.listing_section_and_row_fmt)
          String.format(divider, sectionName, rowName)
        } else {
          getPrettyRowName(
            formattedRowName,
            normalizedRowName,
            context.getString(R.string.ticket_row_fmt)
          )
        }
      }
    }
  }

  @JvmStatic
  public fun getPrettySectionName(
    formattedSectionName: String?,
    normalizedSectionName: String?,
    sectionFormat: String,
    defaultValue: String?
  ): String? {
    // Traces: "ga" yields defaultValue, "101" becomes "101" and then goes through sectionFormat,
    // and "field left 20" becomes "Field left 20" and is returned without sectionFormat.
    return if (formattedSectionName.isNotNullOrEmpty()) {
      // a server-formatted section name is shown as-is
      formattedSectionName
    } else {
      val sectionName = normalizedSectionName.orEmpty()

      if (sectionName.isEmpty()) {
        null
      } else {
        val toDisplay = when {
          sectionName.equals("ga", ignoreCase = true) -> {
            // an unformatted ga section falls back to the default value
            defaultValue
          }
          sectionName.length <= 4 -> {
            // anything of 4 characters or fewer is treated as an initialism
            sectionName.uppercase(Locale.US)
          }
          // longer section names get their first letter capitalized, e.g. "field left 20"
          else -> sectionName.substring(0, 1).uppercase(Locale.US) + sectionName.substring(1)
        }
        // A null defaultValue becomes "" here, which is short, so sectionFormat is applied to an
        // empty string. Names longer than 4 that start with a letter stand alone, while short or
        // digit-led names such as "12abc" are wrapped in sectionFormat.
        toDisplay.orEmpty().let {
          if (it.length > 4 && !it[0].isDigit()) {
            it
          } else {
            String.format(sectionFormat, it)
          }
        }
      }
    }
  }

  @JvmStatic
  public fun getPrettyRowName(listing: LegacyListing, rowFormat: String): String? {
    return getPrettyRowName(listing.formattedRowName, listing.normalizedRowName, rowFormat)
  }

  /**
   * Traces: "aa" is uppercased and formatted with rowFormat as "AA", while "balcony" becomes
   * "Balcony" without rowFormat. Null and empty inputs for both names give null.
   */
  public fun getPrettyRowName(
    formattedRowName: String?,
    normalizedRowName: String?,
    rowFormat: String
  ): String? {
    return if (formattedRowName.isNotNullOrEmpty()) {
      // a server-formatted row name is shown as-is
      formattedRowName
    } else if (normalizedRowName.isNotNullOrEmpty()) {
      val rowName = normalizedRowName!!
      if (rowName.length <= 3) {
        // anything of 3 characters or fewer is treated as an initialism
        String.format(rowFormat, rowName.uppercase(Locale.US))
      } else {
        "${rowName.substring(0, 1).uppercase(Locale.US)}${rowName.substring(1)}"
      }
    } else {
      null
    }
  }

  /**
   * Groups the listings by [groupKey] and keeps the cheapest listing of each group.
   * When [quantitySelected] is 0, the last split of a listing is part of its group key.
   */
  @JvmStatic
  public fun groupListing(
    quantitySelected: Int, // 0 means no quantity is selected
    pricingHelper: PricingHelper,
    originalListings: List<LegacyListing>
  ): List<LegacyListing> {

    var unfilteredListings = originalListings

    // Each group is sorted with this comparator and its first element is kept. Groups come out in
    // the order their first listing appears, because groupBy preserves encounter order.
    val priceComparator = LegacyListingsComparatorsAndFiltering.LEGACY_PRICE_COMPARATOR_FACTORY.invoke(pricingHelper)

    // Get cheapest listing for each group
    return unfilteredListings
        .groupBy { groupKey(quantitySelected, it) }
        .map { groupedListingsEntry ->
          val groupedListings = groupedListingsEntry.value
              .sortedWith(priceComparator)
          // groupBy creates groups only for keys that occur, so no group is empty and first() has
          // an element.
          groupedListings.first()
        }
  }

  /**
   * Example: groupKey "G1" with splits [1, 2, 4] and quantitySelected 0 gives "G14". A nonzero
   * quantity, or null or empty splits, gives the plain groupKey.
   */
  public fun groupKey(quantitySelected: Int, listing: LegacyListing) =
      if (quantitySelected == 0 && listing.splits?.isNotNullOrEmpty() == true) {
        // appends the last split to the group key
        "${listing.groupKey}${listing.splits!!.last()}"
      } else {
        listing.groupKey
      }

  /**
   * Builds a LegacySeatingChart from the zone buckets when there are any,
   * otherwise from the section and row buckets.
   */
  @JvmStatic
  public fun getSeatingChartBuckets(
    pricingHelper: PricingHelper,
    listings: List<LegacyListing>,
    mapGeometry: MapGeometryResponse,
    logger: Logger
  ): LegacySeatingChart {
    // When any zone bucket matches zone geometry, section and row buckets are not computed at all.
    val zoneBucketMetas = getZoneBucketMetas(pricingHelper, listings, mapGeometry)
    return if (zoneBucketMetas.isNotEmpty()) {
      LegacySeatingChart(zones = zoneBucketMetas)
    } else {
      LegacySeatingChart(
          sections = getSectionBucketMetas(pricingHelper, listings, mapGeometry, logger),
          rows = getRowBucketMetas(pricingHelper, listings, mapGeometry, logger)
      )
    }
  }

  /**
   * Buckets whose zone key is absent from mapGeometry.zones are dropped silently. bucket.bucket is
   * used as an index into LegacyDealQualityBucket.values(), so it must lie within that enum's
   * range.
   */
  @JvmStatic
  public fun getZoneBucketMetas(
    pricingHelper: PricingHelper,
    listings: List<LegacyListing>,
    mapGeometry: MapGeometryResponse,
  ): List<LegacyListingBucketMeta> {
    val zoneBuckets = getZoneBuckets(pricingHelper, listings)
    return zoneBuckets.mapNotNull { bucket ->
      val zoneKey = bucket.zoneKey
      val zone = mapGeometry.zones[zoneKey]
      zone?.let {
        LegacyListingBucketMeta(
          center = zone.center,
          shape = zone.points,
          zone = bucket.zoneKey,
          mapKey = bucket.mapKey,
          rawPrice = bucket.price,
          bucket = LegacyDealQualityBucket.values()[bucket.bucket],
          listings = bucket.listings
        )
      }
    }
  }

  @JvmStatic
  public fun getZoneBuckets(
    pricingHelper: PricingHelper,
    listings: List<LegacyListing>
  ): List<LegacyZoneBucket> {
    // Zones are keyed by the section part of each listing's parsed map key, and listings without a
    // parsed key or section are skipped.
    val zoneMap = mutableMapOf<String, LegacyZoneBucket>()

    listings.forEach {
      val mapKey = it.parsedMapKey ?: return@forEach
      val zone = mapKey.section ?: return@forEach

      val price = pricingHelper.getLegacyListingPrice(it)
      val listingDealQuality = it.dealQualityBucket.bucket

      val bucket = if (zoneMap.containsKey(zone)) {
        // Update the existing bucket of this zone
        val bucketMeta = zoneMap[zone]
        if (bucketMeta != null) {
          // Example: a zone at quality 3 that receives a listing at quality 5 stays at 3 and keeps
          // the lower of the two prices.
          bucketMeta.bucket = determineBucket(listingDealQuality, bucketMeta.bucket)

          // Sets the minimum price of the Zone
          val minPriceOfVisibleZone = bucketMeta.price.min(price)
          bucketMeta.price = minPriceOfVisibleZone
        }

        bucketMeta
      } else {
        // Zone doesn't exist in zone map, construct it
        val newBucketMeta = LegacyZoneBucket(it.mapKeyString, zone)
        newBucketMeta.bucket = listingDealQuality
        newBucketMeta.price = price
        zoneMap[zone] = newBucketMeta
        newBucketMeta
      }
      bucket?.listings?.add(it)
    }

    // Orders the buckets by descending bucket value
    return zoneMap.values.sortedByDescending { it.bucket }
  }

  /**
   * Builds section bucket metas
   */
  @JvmStatic
  public fun getSectionBucketMetas(
    pricingHelper: PricingHelper,
    listings: List<LegacyListing>,
    mapGeometry: MapGeometryResponse,
    logger: Logger
  ): List<LegacyListingBucketMeta> {
    // A bucket is dropped, with a warning logged, when it has no section key, no section geometry,
    // or a section without a center.
    return getSectionBuckets(pricingHelper, listings).map { bucket ->
      val meta = run {
        val key = bucket.sectionKey ?: return@run null
        if (mapGeometry.sections[key] == null) {
          return@run null
        }
        val section = mapGeometry.sections[key]
        if (section?.center == null) {
          return@run null
        }

        val center = section.center!!
        val shape = section.points
        LegacyListingBucketMeta(
          center = center,
          shape = shape,
          section = key,
          mapKey = bucket.mapKey,
          bucket = LegacyDealQualityBucket.values()[bucket.bucket],
          rawPrice = bucket.price,
          listings = bucket.listings
        )
      }

      if (meta != null) {
        meta
      } else {
        logger.w("ListingHelper", "Warning: Unable to create MapPoint from SectionBucketPair: $bucket")
        return@map null
      }
    }.filterNotNull()
  }

  /**
   * Build Section level Buckets for listing response.
   */
  @JvmStatic
  public fun getSectionBuckets(
    pricingHelper: PricingHelper,
    listings: List<LegacyListing>
  ): List<LegacySectionBucket> {
    // Any listing that has a parsed map key with a section must also have a non-null mapKeyString,
    // because the constructor call below asserts it.
    val sectionMap = mutableMapOf<String, LegacySectionBucket>()

    listings.forEach {
      // Skip listings without a section in their map key
      val mapKey = it.parsedMapKey ?: return@forEach
      val section = mapKey.section ?: return@forEach

      val price = pricingHelper.getLegacyListingPrice(it)
      val listingDealQuality = it.dealQualityBucket.bucket

      val bucket = if (sectionMap.containsKey(section)) {
        // Update the existing bucket of this section
        val bucketPair = sectionMap[section]

        // Combines the listing's deal quality with the bucket's
        bucketPair!!.bucket = determineBucket(listingDealQuality, bucketPair.bucket)

        // Sets the minimum price of the section
        val minPrice = bucketPair.price?.min(price)
        // When the stored price is null, minPrice is null and the price stays null, so a bucket
        // created with a null price never takes a later price.
        minPrice?.let { bucketPair.price = it }

        bucketPair
      } else {
        // Section doesn't exist in section map, construct it
        val newBucketPair = LegacySectionBucket(it.mapKeyString!!, section)
        newBucketPair.bucket = listingDealQuality
        newBucketPair.price = price
        sectionMap[section] = newBucketPair
        newBucketPair
      }

      bucket.listings.add(it)
    }

    // Orders the buckets by descending bucket value
    return sectionMap.values.sortedByDescending { it.bucket }
  }

  /**
   * Builds row bucket metas
   */
  @JvmStatic
  public fun getRowBucketMetas(
    pricingHelper: PricingHelper,
    listings: List<LegacyListing>,
    mapGeometry: MapGeometryResponse,
    logger: Logger
  ): List<LegacyListingBucketMeta>? {
    // Row buckets hold raw map key strings, so each key is parsed again here to recover the
    // section and row.
    return getRowBuckets(pricingHelper, listings).map { bucket ->
      val mapKey = LegacyListing.parseMapKey(bucket.mapKey)
      val meta = run {
        if (mapKey == null) {
          // A map key that can't be parsed aborts the whole mapping
          return null
        }
        val section = mapKey.section
        var row = mapKey.row
        if (section == null || !mapGeometry.sections.containsKey(section)) {
          return@run null
        }
        val sectionLayout = mapGeometry.sections[section]
        if (sectionLayout == null) {
          return@run null
        }

        val center: MapPoint?
        val shape: List<List<MapPoint>>?

        val rowLayouts = sectionLayout.rows
        // There are three cases. A row that exists in the section's row layouts uses that row's
        // geometry. A key without a row uses the whole section's geometry. A row missing from the
        // layouts drops the bucket.
        if (row != null && rowLayouts != null && rowLayouts.containsKey(row)) {
          center = rowLayouts[row]?.center
          shape = rowLayouts[row]?.points
        } else if (row == null) {
          // without row information in the map key the section layout is used
          center = sectionLayout.center
          shape = sectionLayout.points
        } else {
          return@run null
        }

        // When the key has no row, the section name stands in as the row label of the meta.
        if (row == null) {
          row = section
        }
        if (center == null) {
          return@run null
        }

        LegacyListingBucketMeta(
          center = center,
          shape = shape,
          section = section,
          row = row,
          mapKey = bucket.mapKey,
          bucket = LegacyDealQualityBucket.values()[bucket.bucket],
          rawPrice = bucket.price
        ).also { it.listings.addAll(bucket.listings) }
      }

      if (meta != null) {
        meta
      } else {
        logger.w("ListingHelper", "Warning: Unable to create MapPoint from RowBucketPair: $bucket")
        return@map null
      }
    }.filterNotNull()
  }

  /**
   * A quality of 9 (unknown) on either side wins; otherwise the lower quality value is kept.
   */
  private fun determineBucket(newQuality: Int, currentQuality: Int): Int {
    // Examples: current 3 and new 5 give 3, current 9 and new 1 give 9, and current 2 and new 9
    // give 9.
    return if (currentQuality == 9) {
      currentQuality
    } else if (newQuality == 9) {
      newQuality
    } else {
      min(newQuality, currentQuality)
    }
  }

  /**
   * Build Row level Buckets for listing response.
   */
  @JvmStatic
  public fun getRowBuckets(pricingHelper: PricingHelper, listings: List<LegacyListing>): List<LegacyRowBucket> {
    // Rows are keyed by the full unparsed mapKeyString, so only listings with identical key
    // strings share a bucket.
    val rowMap = mutableMapOf<String, LegacyRowBucket>()

    listings.forEach {
      // Skip listings without a map key
      val mapKey = it.mapKeyString ?: return@forEach

      val price = pricingHelper.getLegacyListingPrice(it)
      val listingDealQuality = it.dealQualityBucket.bucket

      val bucket = if (rowMap.containsKey(mapKey)) {
        // Update the existing bucket of this row
        val bucketPair = rowMap[mapKey]

        // Combines the listing's deal quality with the bucket's
        bucketPair!!.bucket = determineBucket(listingDealQuality, bucketPair.bucket)

        // Sets the minimum price of the row
        val minPrice = bucketPair.price?.min(price)
        minPrice?.let { bucketPair.price = it }

        bucketPair
      } else {
        // Row doesn't exist in row map, construct it
        val newBucketPair = LegacyRowBucket(mapKey)
        newBucketPair.bucket = listingDealQuality
        newBucketPair.price = price
        rowMap[mapKey] = newBucketPair
        newBucketPair
      }

      bucket.listings.add(it)
    }

    // Orders the buckets by descending bucket value
    return rowMap.values.sortedByDescending { it.bucket }
  }

  @JvmStatic
  public fun getDefaultQuantity(listing: LegacyListing): Int {
    // Non-empty splits are widened to Long, reduced to the split nearest two, and narrowed back to
    // Int, while null or empty splits fall back to listing.quantity. Example: splits [1, 4, 6]
    // give 1.
    return listing.splits?.takeIf { it.isNotEmpty() }
      ?.let { splits -> getQuantityClosestToTwo(splits.map { it.toLong() }).toInt() } ?: listing.quantity
  }

  public fun getDefaultQuantity(listing: Listing): Long {
    // splits is non-null on this model, so only an empty list falls back to listing.quantity.
    return listing.splits.takeIf { it.isNotEmpty() }?.let { getQuantityClosestToTwo(it) } ?: listing.quantity
  }

  @JvmStatic
  private fun getQuantityClosestToTwo(splits: List<Long>): Long {
    // Walks the splits from last to first, keeping the first one found nearest to two
    var closest = Long.MAX_VALUE
    if (!splits.isEmpty()) {
      val iterator = splits.listIterator(splits.size)
      while (iterator.hasPrevious()) {
        val split = iterator.previous()
        // Because the walk runs backwards with a strict less-than, ties go to the later split. For
        // [1, 3], 3 is seen first at distance 1, and 1 does not replace it. An empty list returns
        // Long.MAX_VALUE, but both callers pass only non-empty lists.
        if (abs(2 - split) < abs(2 - closest)) {
          closest = split
        }
      }
    }
    return closest
  }

  /**
   * Declared as a fun interface so the lambda in sectionLevelMapUriFactory converts to it, and the
   * single Size value supplies 1100 and 700 for the {width} and {height} placeholders.
   */
  public fun interface SectionMapUriFactory {
    public fun buildSectionMapUri(section: String, size: Size): String

    public enum class Size(public val width: Int, public val height: Int) {
      VERTICAL_1100_X_700(1100, 700),
    }
  }

  /**
   * The row counterpart of SectionMapUriFactory, taking the row name as an extra argument that
   * fills the {row} placeholder.
   */
  public fun interface RowMapUriFactory {
    public fun buildRowMapUri(section: String, row: String, size: Size): String

    public enum class Size(public val width: Int, public val height: Int) {
      VERTICAL_1100_X_700(1100, 700),
    }
  }
}
