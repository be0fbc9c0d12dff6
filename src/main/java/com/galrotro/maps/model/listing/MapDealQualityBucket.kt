/*
 * Ties each of its ten entries to one API DealQualityBucket of the same name and one color
 * resource id; rgbColorRes is an @ColorRes id, not a packed color value, so it must be resolved
 * through resources before use.
 */
package com.galrotro.maps.model.listing

import androidx.annotation.ColorRes
import com.galrotro.android.api.listings.model.DealQualityBucket
import com.galrotro.maps.R

public enum class MapDealQualityBucket(
    public val apiBucket: DealQualityBucket,
    @ColorRes public val rgbColorRes: Int
) {
  AMAZING(DealQualityBucket.AMAZING, R.color.sg_map_amazing),
  GREAT(DealQualityBucket.GREAT, R.color.sg_map_great),
  GOOD(DealQualityBucket.GOOD, R.color.sg_map_good),
  OKAY(DealQualityBucket.OKAY, R.color.sg_map_okay),
  SOSO(DealQualityBucket.SOSO, R.color.sg_map_moderate),
  BAD(DealQualityBucket.BAD, R.color.sg_map_deluxe),
  AWFUL(DealQualityBucket.AWFUL, R.color.sg_map_premium),
  NONE(DealQualityBucket.NONE, R.color.sg_map_no_deal_score),
  PACKAGE(DealQualityBucket.PACKAGE, R.color.sg_map_package),
  PRIME(DealQualityBucket.PRIME, R.color.sg_map_prime)
}
