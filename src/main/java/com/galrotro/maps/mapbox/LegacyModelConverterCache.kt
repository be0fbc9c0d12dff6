/*
 * Turns listing bucket data into Mapbox geometry and GeoJSON features, and stores every result in
 * plain HashMaps. The maps have no synchronization and no entry is ever removed, so one instance
 * grows with each distinct coordinate, key and bucket it sees. Zone, section and row features all
 * come from one builder. It stores them by key string and then by bucket, and each feature carries
 * the properties mk (the key), bucket and detail (the type).
 */
package com.galrotro.maps.mapbox

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.galrotro.maps.model.listing.LegacyDealQualityBucket
import com.galrotro.maps.model.map.LegacyListingBucketMeta
import com.galrotro.maps.model.map.MapPoint
import javax.inject.Inject

class LegacyModelConverterCache @Inject constructor() : LegacyMapModelConverter {
    private val pointCache = HashMap<MapPoint, Point>()
    private val featureCache = HashMap<String, FeatureMap>()
    private val bucketCache = HashMap<LegacyDealQualityBucket, JsonPrimitive>()

    override fun pointFromListingBucketMeta(listingBucketMeta: LegacyListingBucketMeta?): Point? {
        val coordinates = listingBucketMeta?.center ?: return null
        // A null meta or a null center gives null. Otherwise the first Point built for an equal
        // MapPoint is reused, which depends on MapPoint's equals and hashCode.
        return pointCache[coordinates] ?: pointFromLatLonLocation(coordinates).also {
            pointCache[coordinates] = it
        }
    }

    @Suppress("MagicNumber")
    override fun featureForZone(zoneKey: String, center: Point, bucket: LegacyDealQualityBucket): Feature {
        return featureForType(zoneKey, center, bucket, TYPE_ZONE)
    }

    @Suppress("MagicNumber")
    override fun featureForSection(sectionKey: String, center: Point, bucket: LegacyDealQualityBucket): Feature {
        return featureForType(sectionKey, center, bucket, TYPE_SECTION)
    }

    @Suppress("MagicNumber")
    override fun featureForRow(rowKey: String, center: Point, bucket: LegacyDealQualityBucket): Feature {
        return featureForType(rowKey, center, bucket, TYPE_ROW)
    }

    private fun featureForType(key: String, center: Point, bucket: LegacyDealQualityBucket, typePrimitive: JsonPrimitive): Feature {
        // The cache is keyed by key and bucket only, so a later call with the same pair returns
        // the first Feature even if center or type differ. For example, featureForRow("A", p2, b)
        // after featureForZone("A", p1, b) returns the zone feature at p1.
        return featureCache[key]
            ?.get(bucket) ?: featureCache.getOrPut(key) { FeatureMap(key) }
            .getOrPut(bucket) {
                JsonObject().apply {
                    // The outer getOrPut has already stored the FeatureMap, so this lookup finds
                    // it, and every feature of one key shares its single keyPrimitive.
                    add("mk", featureCache[key]?.keyPrimitive)
                    add("bucket", bucketToJsonPrimitive(bucket))
                    add("detail", typePrimitive)
                }.let { jsonObject -> Feature.fromGeometry(center, jsonObject, key) }
            }
    }

    private fun bucketToJsonPrimitive(bucket: LegacyDealQualityBucket) = bucketCache[bucket] ?: bucket.bucket.let {
        JsonPrimitive(it).also { bucketCache[bucket] = it }
    }

    private fun pointFromLatLonLocation(point: MapPoint) =
        Point.fromLngLat(point.longitude, point.latitude)

    /**
     * Features of one key, stored by deal quality bucket, together with the key as a JSON primitive
     */
    private class FeatureMap(key: String) : HashMap<LegacyDealQualityBucket, Feature>(1, 1f) {
        @Suppress("MagicNumber")
        var keyPrimitive = JsonPrimitive(key)
    }

    companion object {
        @Suppress("MagicNumber")
        private val TYPE_SECTION = JsonPrimitive("section")
        @Suppress("MagicNumber")
        private val TYPE_ROW = JsonPrimitive("row")
        @Suppress("MagicNumber")
        private val TYPE_ZONE = JsonPrimitive("zone")
    }
}
