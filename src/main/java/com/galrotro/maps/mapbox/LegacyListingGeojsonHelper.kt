/*
 * Turns legacy seating-chart bucket metadata into Mapbox GeoJSON features for markers and
 * polygons. buildMarkers chooses zone mode when any zones exist and section-row mode otherwise. In
 * one pass it returns the chart type, the feature collection and a lookup from key to bucket meta.
 * The passed LegacyMapModelConverter builds points and marker features, while polygon rings are
 * converted point by point through MapViewUtils. Single-listing markers and polygons share one
 * bucket rule: a PRIME bucket on the meta wins over the listing's own deal quality bucket.
 */
package com.galrotro.maps.mapbox

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.galrotro.maps.model.listing.LegacyDealQualityBucket
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.map.LegacyListingBucketMeta
import com.galrotro.maps.model.util.LegacySeatingChart
import com.galrotro.maps.model.util.LegacySeatingChartType
import com.galrotro.maps.util.MapViewUtils

/**
 * Builds marker [FeatureCollection]s from legacy listing bucket metadata.
 * Supports zone mode, section-row mode, and single-listing mode.
 */
object LegacyListingGeojsonHelper {

	// -- Marker feature collections ---------------------------------------

	/**
	 * Builds a [FeatureCollection] of markers from a [LegacySeatingChart].
	 * Detects zone mode vs section-row mode based on which fields are present.
	 *
	 * @return triple of (chart type, feature collection, map key to bucket meta lookup)
	 */
	@JvmStatic
	fun buildMarkers(
		seatingChart: LegacySeatingChart,
        mapModelConverter: LegacyMapModelConverter,
	): Triple<LegacySeatingChartType, FeatureCollection, Map<String, LegacyListingBucketMeta>> {
		val zones = seatingChart.zones
		// Zone mode wins whenever the zone list is non-empty, and sections and rows are then
		// ignored. A null or empty zone list falls through to section-row mode.
		if (!zones.isNullOrEmpty()) {
			return buildZoneMarkers(zones, mapModelConverter)
		}
		return buildSectionRowMarkers(seatingChart, mapModelConverter)
	}

	private fun buildZoneMarkers(
		zones: List<LegacyListingBucketMeta>,
        mapModelConverter: LegacyMapModelConverter,
	): Triple<LegacySeatingChartType, FeatureCollection, Map<String, LegacyListingBucketMeta>> {
		val features = ArrayList<Feature>(zones.size)
		val keyLookup = LinkedHashMap<String, LegacyListingBucketMeta>(zones.size)

		// Entries with a null zone are dropped. For a duplicate zone, a second feature is still
		// added, but the later meta overwrites the earlier one in the lookup.
		for (meta in zones.filter { it.zone != null }) {
			val point = mapModelConverter.pointFromListingBucketMeta(meta)
			if (point != null) {
				features.add(mapModelConverter.featureForZone(meta.zone!!, point, meta.bucket))
			}
			// Zones are looked up even when they have no marker point
			keyLookup[meta.zone!!] = meta
		}

		// NONE means no zone had a usable point, even though keyLookup may still hold entries.
		val type = if (features.isNotEmpty()) LegacySeatingChartType.ZONE else LegacySeatingChartType.NONE
		return Triple(type, FeatureCollection.fromFeatures(features), keyLookup)
	}

	private fun buildSectionRowMarkers(
		seatingChart: LegacySeatingChart,
        mapModelConverter: LegacyMapModelConverter,
	): Triple<LegacySeatingChartType, FeatureCollection, Map<String, LegacyListingBucketMeta>> {
		// Section-row mode requires both sections and rows to be non-null. The !! throws if either
		// is null.
		val sections = seatingChart.sections!!
		val rows = seatingChart.rows!!
		val features = ArrayList<Feature>(sections.size + rows.size)
		val keyLookup = LinkedHashMap<String, LegacyListingBucketMeta>(sections.size + rows.size)

		for (meta in sections.filter { it.section != null }) {
			// Unlike zone mode, a section without a point gets neither a feature nor a lookup
			// entry.
			val point = mapModelConverter.pointFromListingBucketMeta(meta) ?: continue
			features.add(mapModelConverter.featureForSection(meta.section!!, point, meta.bucket))
			keyLookup[meta.section!!] = meta
		}

		// Rows are filtered on row but keyed and identified by mapKey. Any row with a row value
		// and a point therefore needs a non-null mapKey.
		for (meta in rows.filter { it.row != null }) {
			val point = mapModelConverter.pointFromListingBucketMeta(meta) ?: continue
			features.add(mapModelConverter.featureForRow(meta.mapKey!!, point, meta.bucket))
			keyLookup[meta.mapKey!!] = meta
		}

		val type = if (features.isNotEmpty()) LegacySeatingChartType.SECTION_ROW else LegacySeatingChartType.NONE
		return Triple(type, FeatureCollection.fromFeatures(features), keyLookup)
	}

	/**
	 * Builds a single marker [Feature] from a listing's point and bucket.
	 */
	fun featureForListing(
		bucketMeta: LegacyListingBucketMeta?,
		listing: LegacyListing?,
		markerId: String,
        mapModelConverter: LegacyMapModelConverter,
	): Feature? {
		// Returns null when either the bucket meta or the listing is missing.
		bucketMeta ?: return null
		listing ?: return null

		val point = mapModelConverter.pointFromListingBucketMeta(bucketMeta)
		// Example: a meta bucket of PRIME yields PRIME whatever the listing says. Any other meta
		// bucket yields listing.dealQualityBucket.
		val bucket = if (bucketMeta.bucket == LegacyDealQualityBucket.PRIME) {
			LegacyDealQualityBucket.PRIME
		} else {
			listing.dealQualityBucket
		}

		val properties = JsonObject().apply {
			add("bucket", JsonPrimitive(bucket.bucket))
		}

		return Feature.fromGeometry(point, properties, markerId)
	}

	// -- Polygon feature builder ------------------------------------------

	/**
	 * Converts a single bucket meta shape into a GeoJSON polygon [Feature].
	 */
	@JvmStatic
	@JvmOverloads
	fun buildPolygonFeature(
		bucketMeta: LegacyListingBucketMeta?,
		listing: LegacyListing? = null,
	): Feature? {
		val shape = bucketMeta?.shape
		// No polygon is built for a null meta or a null or empty shape list.
		if (bucketMeta == null || shape.isNullOrEmpty()) return null

		val rings = ArrayList<List<Point>>(shape.size)
		// Each inner array becomes one ring. Points that MapViewUtils cannot convert are skipped,
		// so a ring can end up shorter than its source or empty.
		for (pointArray in shape) {
			val ring = ArrayList<Point>(pointArray.size)
			for (point in pointArray) {
				ring.add(MapViewUtils.mapboxPointFromPoint(point) ?: continue)
			}
			rings.add(ring)
		}

		val polygon = Polygon.fromLngLats(rings)

		val properties = JsonObject().apply {
			val isSection = !bucketMeta.section.isNullOrEmpty()
			val isZone = !bucketMeta.zone.isNullOrEmpty()
			// The key precedence is zone, then section, then mapKey. A non-empty zone wins even if
			// a section is also set.
			val mapKey = if (isZone) bucketMeta.zone
				else if (isSection) bucketMeta.section
				else bucketMeta.mapKey
			if (mapKey != null) {
				add("mk", JsonPrimitive(mapKey))
			}
			// The bucket and colorRes properties appear only when a listing is passed. Without
			// one, the polygon carries just mk (if any key exists) and detail.
			if (listing != null) {
				val polygonBucket = if (bucketMeta.bucket == LegacyDealQualityBucket.PRIME) {
					LegacyDealQualityBucket.PRIME
				} else {
					listing.dealQualityBucket
				}
				add("bucket", JsonPrimitive(polygonBucket.bucket))
				add("colorRes", JsonPrimitive(polygonBucket.rgbColorRes))
			}
			if (!has("detail")) {
				// The detail label follows the same precedence as mk, so a feature keyed by zone
				// is labelled "zone" and one keyed by mapKey is labelled "row".
				val detail: String = if (isZone) "zone"
					else if (isSection) "section"
					else "row"
				add("detail", JsonPrimitive(detail))
			}
		}

		return Feature.fromGeometry(polygon, properties)
	}

}
