/*
 * Builds and caches the Mapbox GeoJSON geometry used by hybrid listing maps. A bucket meta's
 * center MapPoint becomes a Point, memoized per MapPoint. The zone, section and row methods all go
 * through featureForType, which caches features first by key and then by deal quality bucket, and
 * sets the properties mk, bucket and detail on each. Nothing in the class removes entries, so
 * cached objects live as long as this instance.
 */
package com.galrotro.maps.mapbox.hybrid

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.galrotro.maps.model.listing.MapDealQualityBucket
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.map.MapPoint
import javax.inject.Inject

/**
 * Caching factory that vends Mapbox compatible geometry objects for use in GeoJson
 * FeatureCollections.
 *
 * Points, features and bucket primitives are created once and then reused, so the same key and
 * bucket always yield the same instance.
 */
class HybridModelConverterCache @Inject constructor() : HybridMapModelConverter {

    /**
     * Keyed by MapPoint, so lookups depend on MapPoint's equals and hashCode.
     */
    private val pointCache = mutableMapOf<MapPoint, Point>()
    private val featureCache = mutableMapOf<String, FeatureMap>()
    private val bucketCache = mutableMapOf<MapDealQualityBucket, JsonPrimitive>()

    override fun pointFromListingBucketMeta(listingBucketMeta: HybridListingBucketMeta?): Point? {
        // A null meta and a null center both yield null rather than a point.
        listingBucketMeta ?: return null
        val center = listingBucketMeta.center ?: return null

        return pointCache.getOrPut(center) {
            pointFromLatLonLocation(center)
        }
    }

    override fun featureForZone(
        zoneKey: String,
        center: Point,
        bucket: MapDealQualityBucket,
    ): Feature {
        return featureForType(
            key = zoneKey,
            center = center,
            bucket = bucket,
            typePrimitive = TYPE_ZONE,
        )
    }

    override fun featureForSection(
        sectionKey: String,
        center: Point,
        bucket: MapDealQualityBucket,
    ): Feature {
        return featureForType(
            key = sectionKey,
            center = center,
            bucket = bucket,
            typePrimitive = TYPE_SECTION
        )
    }

    override fun featureForRow(
        rowKey: String,
        center: Point,
        bucket: MapDealQualityBucket,
    ): Feature {
        return featureForType(
            key = rowKey,
            center = center,
            bucket = bucket,
            typePrimitive = TYPE_ROW
        )
    }

    private fun featureForType(
        key: String,
        center: Point,
        bucket: MapDealQualityBucket,
        typePrimitive: JsonPrimitive,
    ): Feature {
        // This cache is keyed by the key alone across zone, section and row, so a repeated key and
        // bucket return the first stored feature, with its detail and center, whatever type or
        // center is passed now.
        val featureMap = featureCache.getOrPut(key) { FeatureMap(key) }

        val feature = featureMap.getOrPut(bucket) {
            val props = JsonObject()
            props.add("mk", featureMap.keyPrimitive)
            props.add("bucket", bucketToJsonPrimitive(bucket))
            props.add("detail", typePrimitive)

            // The key also becomes the feature's id.
            Feature.fromGeometry(center, props, key)
        }

        return feature
    }

    private fun bucketToJsonPrimitive(bucket: MapDealQualityBucket): JsonPrimitive {
        return bucketCache.getOrPut(bucket) {
            // Stores the enum ordinal of apiBucket, so the third constant gives 2, and reordering
            // that enum changes the value.
            JsonPrimitive(bucket.apiBucket.ordinal)
        }
    }

    private fun pointFromLatLonLocation(point: MapPoint): Point {
        // Mapbox takes longitude first, the reverse of the latitude and longitude order in
        // MapPoint.
        return Point.fromLngLat(point.longitude, point.latitude)
    }

    /**
     * Features of one key by deal quality bucket, sharing a single [JsonPrimitive] of the key.
     */
    private class FeatureMap(key: String) : HashMap<MapDealQualityBucket, Feature>(1, 1f) {
        var keyPrimitive: JsonPrimitive = JsonPrimitive(key)
    }

    companion object {
        private val TYPE_SECTION = JsonPrimitive("section")
        private val TYPE_ROW = JsonPrimitive("row")
        private val TYPE_ZONE = JsonPrimitive("zone")
    }
}
