/*
 * Declares how map elements become Mapbox geojson types: a zone, section or row key with a center
 * point and deal quality bucket becomes a Feature, and listing bucket metadata gives a Point.
 */
package com.galrotro.maps.mapbox

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.galrotro.maps.model.listing.LegacyDealQualityBucket
import com.galrotro.maps.model.map.LegacyListingBucketMeta

/**
 * Converts our domain models to mapbox models
 */
interface LegacyMapModelConverter {

  fun featureForZone(zoneKey: String, center: Point, bucket: LegacyDealQualityBucket): Feature

  fun featureForSection(
      sectionKey: String,
      center: Point,
      bucket: LegacyDealQualityBucket
  ): Feature

  fun featureForRow(
      rowKey: String,
      center: Point,
      bucket: LegacyDealQualityBucket
  ): Feature

  /**
   * Both the metadata and the returned Point are nullable.
   */
  fun pointFromListingBucketMeta(listingBucketMeta: LegacyListingBucketMeta?): Point?
}
