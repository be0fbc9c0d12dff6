/*
 * Lists the legacy deal-quality buckets, each with an integer bucket and a color resource for
 * drawing it on the map.
 */
package com.galrotro.maps.model.listing

import androidx.annotation.ColorRes
import com.galrotro.maps.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * The bucket values run from 0 to 9 in declaration order, so each one equals the constant's
 * ordinal.
 */
enum class LegacyDealQualityBucket(@ListingBucketInt val bucket: Int, @ColorRes val rgbColorRes: Int) {
  AMAZING(0, R.color.sg_map_amazing),
  GREAT(1, R.color.sg_map_great),
  GOOD(2, R.color.sg_map_good),
  OKAY(3, R.color.sg_map_okay),
  SOSO(4, R.color.sg_map_moderate),
  BAD(5, R.color.sg_map_deluxe),
  AWFUL(6, R.color.sg_map_premium),
  NONE(7, R.color.sg_map_no_deal_score),
  PACKAGE(8, R.color.sg_map_package),
  PRIME(9, R.color.sg_map_prime);

  /**
   * Source retention means this marker is dropped at compile time.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class ListingBucketInt
}
