/*
 * Turns a hybrid seating chart and its listings into Mapbox GeoJSON features, placing every point
 * through the passed HybridMapModelConverter. buildMarkers uses zone markers when the chart has
 * zones and section and row markers otherwise. It returns the chart type, the point features and a
 * key-to-meta lookup, and the type falls back to NONE when no point could be placed.
 * featureForListing and buildPolygonFeature build single features for one bucket meta, and both
 * let a PRIME meta override the listing's own deal-quality bucket.
 */
package com.galrotro.maps.mapbox.hybrid

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.listing.MapDealQualityBucket
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.map.HybridListingBucketMeta.Row
import com.galrotro.maps.model.map.HybridListingBucketMeta.Section
import com.galrotro.maps.model.map.HybridListingBucketMeta.Zone
import com.galrotro.maps.model.util.hybrid.HybridSeatingChart
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType.NONE
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType.SECTION_ROW
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType.ZONE
import com.galrotro.maps.util.MapViewUtils
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object HybridListingGeojsonHelper {

    /**
     * Zones win whenever the chart has at least one; a null or empty zone list falls through to
     * the section and row path, which needs both rows and sections to be non-null.
     */
    @JvmStatic
    fun buildMarkers(
        seatingChart: HybridSeatingChart,
        mapModelConverter: HybridMapModelConverter,
    ): Triple<HybridSeatingChartType, FeatureCollection, Map<String, HybridListingBucketMeta>> {
        // Charts with zones get zone markers, all others get section and row markers

        val zones = seatingChart.zones

        return if (zones != null && zones.isNotEmpty()) {
            buildZoneMarkers(zones, mapModelConverter)
        } else {
            buildSectionRowMarkers(seatingChart, mapModelConverter)
        }
    }

    private fun buildZoneMarkers(
        zones: List<HybridListingBucketMeta>,
        mapModelConverter: HybridMapModelConverter,
    ): Triple<HybridSeatingChartType, FeatureCollection, Map<String, HybridListingBucketMeta>> {
        val features = ArrayList<Feature>(zones.size)
        val bucketMetaMap = LinkedHashMap<String, HybridListingBucketMeta>(zones.size)

        // Only Zone entries are used, so any Row or Section in the list is ignored.
        zones.filterIsInstance<Zone>().forEach { bucketMeta ->

            mapModelConverter.pointFromListingBucketMeta(bucketMeta)?.also { point ->
                features += mapModelConverter.featureForZone(
                    zoneKey = bucketMeta.zoneKey,
                    center = point,
                    bucket = bucketMeta.bucket
                )
            }

            // Every zone is recorded here even when no point was found, unlike sections and rows.
            // A null zoneKey throws.
            bucketMetaMap[bucketMeta.zoneKey!!] = bucketMeta
        }

        // Example: three zones that none can place give NONE and an empty collection, but a
        // three-entry map.
        return Triple(
            if (features.isNotEmpty()) ZONE else NONE,
            FeatureCollection.fromFeatures(features),
            bucketMetaMap
        )
    }

    private fun buildSectionRowMarkers(
        seatingChart: HybridSeatingChart,
        mapModelConverter: HybridMapModelConverter,
    ): Triple<HybridSeatingChartType, FeatureCollection, Map<String, HybridListingBucketMeta>> {
        // Throws if rows or sections is null; the sum only presizes the list and map.
        val count = seatingChart.rows!!.size + seatingChart.sections!!.size
        val features = ArrayList<Feature>(count)
        val bucketMetaMap = LinkedHashMap<String, HybridListingBucketMeta>(count)

        seatingChart.sections.forEach { section ->
            mapModelConverter.pointFromListingBucketMeta(section)?.also { point ->
                features += mapModelConverter.featureForSection(
                    sectionKey = section.sectionKey,
                    center = point,
                    bucket = section.bucket
                )
                // Only placed sections enter the lookup; a repeated key replaces the earlier meta
                // but keeps its first position.
                bucketMetaMap[section.sectionKey] = section
            }
        }

        // Rows come after sections, so a row whose mapKey equals a section key overwrites that
        // section in the lookup.
        seatingChart.rows.forEach { row ->
            mapModelConverter.pointFromListingBucketMeta(row)?.also { point ->
                features += mapModelConverter.featureForRow(
                    rowKey = row.mapKey,
                    center = point,
                    bucket = row.bucket
                )
                bucketMetaMap[row.mapKey] = row
            }
        }

        return Triple(
            if (features.isNotEmpty()) SECTION_ROW else NONE,
            FeatureCollection.fromFeatures(features),
            bucketMetaMap
        )
    }

    fun featureForListing(
        bucketMeta: HybridListingBucketMeta,
        listing: Listing,
        markerId: String,
        mapModelConverter: HybridMapModelConverter,
    ): Feature {
        // Unlike the marker builders, a null point is not skipped; it goes straight to
        // Feature.fromGeometry.
        val mapPoint = mapModelConverter.pointFromListingBucketMeta(bucketMeta)

        // A prime bucket meta keeps the prime marker, otherwise the listing's own deal quality decides the bucket
        val bucket = if (bucketMeta.bucket == MapDealQualityBucket.PRIME) {
            MapDealQualityBucket.PRIME
        } else {
            listing.dealQuality.bucket.toMapDealQualityBucket()
        }
        // The stored value is the enum ordinal, so reordering MapDealQualityBucket's constants
        // changes what readers of bucket get.
        return Feature.fromGeometry(
            /* geometry = */ mapPoint,
            /* properties = */
            JsonObject().also { properties ->
                properties.add("bucket", JsonPrimitive(bucket.ordinal))
            },
            /* id = */
            markerId
        )
    }

    @JvmStatic
    @JvmOverloads
    fun buildPolygonFeature(
        bucketMeta: HybridListingBucketMeta?,
        listing: Listing? = null,
    ): Feature? {
        if (bucketMeta == null) return null

        val shape = bucketMeta.shape

        if (shape.isNullOrEmpty()) return null

        val shapePointCount = shape.size

        // Each element of shape is one boundary ring, so shape.size counts rings, not points.
        val boundarySegments = ArrayList<List<Point>>(shapePointCount)

        shape.forEach { segment ->
            val points = ArrayList<Point>(segment.size)

            // A point that MapViewUtils cannot map is dropped by itself, so a ring may come out
            // shorter or empty, but it is still added.
            segment.forEach { point ->
                val mapboxPoint = MapViewUtils.mapboxPointFromPoint(point) ?: return@forEach

                points.add(mapboxPoint)
            }
            boundarySegments.add(points)
        }

        // The when blocks have no else, so they cover every HybridListingBucketMeta subtype: mk
        // holds that subtype's key and detail names its level.
        return Feature.fromGeometry(
            /* geometry = */
            Polygon.fromLngLats(boundarySegments),
            /* properties = */
            JsonObject().also { properties ->
                properties.add(
                    "mk", JsonPrimitive(
                        when (bucketMeta) {
                            is Row -> bucketMeta.mapKey
                            is Section -> bucketMeta.sectionKey
                            is Zone -> bucketMeta.zoneKey
                        }
                    )
                )

                // Without a listing the feature carries only mk and detail; with one it also gets
                // bucket and colorRes, using the same PRIME override as featureForListing.
                if (listing != null) {
                    val bucket = if (bucketMeta.bucket == MapDealQualityBucket.PRIME) {
                        MapDealQualityBucket.PRIME
                    } else {
                        listing.dealQuality.bucket.toMapDealQualityBucket()
                    }
                    properties.add("bucket", JsonPrimitive(bucket.ordinal))
                    properties.add("colorRes", JsonPrimitive(bucket.rgbColorRes))
                }

                properties.add(
                    "detail", JsonPrimitive(
                        when (bucketMeta) {
                            is Row -> "row"
                            is Section -> "section"
                            is Zone -> "zone"
                        }
                    )
                )
            }
        )
    }
}
