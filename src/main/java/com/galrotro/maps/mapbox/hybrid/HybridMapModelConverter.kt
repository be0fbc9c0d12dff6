package com.galrotro.maps.mapbox.hybrid

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.galrotro.maps.model.listing.MapDealQualityBucket
import com.galrotro.maps.model.map.HybridListingBucketMeta

/**
 * Builds map features at a given center for rows, sections and zones, each tagged with its
 * deal-quality bucket.
 */
interface HybridMapModelConverter {
    fun featureForRow(rowKey: String, center: Point, bucket: MapDealQualityBucket): Feature
    fun featureForSection(sectionKey: String, center: Point, bucket: MapDealQualityBucket): Feature
    fun featureForZone(zoneKey: String, center: Point, bucket: MapDealQualityBucket): Feature
    /**
     * Derives a map point from a listing bucket's metadata; null without a meta or its center.
     */
    fun pointFromListingBucketMeta(listingBucketMeta: HybridListingBucketMeta?): Point?
}
