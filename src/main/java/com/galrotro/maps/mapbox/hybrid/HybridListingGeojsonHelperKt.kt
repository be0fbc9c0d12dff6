/*
 * Maps each API deal-quality bucket one-to-one onto the map's bucket enum, and Java sees it as a
 * static method of HybridListingGeojsonHelperKt. The when has no else, so a new DealQualityBucket
 * constant breaks compilation until a branch is added.
 */
@file:JvmName("HybridListingGeojsonHelperKt")

package com.galrotro.maps.mapbox.hybrid

import com.galrotro.android.api.listings.model.DealQualityBucket
import com.galrotro.maps.model.listing.MapDealQualityBucket

fun DealQualityBucket.toMapDealQualityBucket(): MapDealQualityBucket {
    return when (this) {
        DealQualityBucket.AMAZING -> MapDealQualityBucket.AMAZING
        DealQualityBucket.GREAT -> MapDealQualityBucket.GREAT
        DealQualityBucket.GOOD -> MapDealQualityBucket.GOOD
        DealQualityBucket.OKAY -> MapDealQualityBucket.OKAY
        DealQualityBucket.SOSO -> MapDealQualityBucket.SOSO
        DealQualityBucket.BAD -> MapDealQualityBucket.BAD
        DealQualityBucket.AWFUL -> MapDealQualityBucket.AWFUL
        DealQualityBucket.NONE -> MapDealQualityBucket.NONE
        DealQualityBucket.PACKAGE -> MapDealQualityBucket.PACKAGE
        DealQualityBucket.PRIME -> MapDealQualityBucket.PRIME
    }
}
