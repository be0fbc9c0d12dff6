/*
 * Read-only view of a map overlay: center, non-null point rings, deal bucket and listings.
 */
package com.galrotro.maps.model.map

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.listing.MapDealQualityBucket

interface Meta {
    val center: MapPoint?
    val shape: List<List<MapPoint>>
    val bucket: MapDealQualityBucket
    val listings: List<Listing>
}
