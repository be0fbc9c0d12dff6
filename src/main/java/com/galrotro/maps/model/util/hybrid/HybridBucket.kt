/*
 * Groups listings under one deal-quality bucket at section, row or zone level. The sealed
 * hierarchy makes a `when` over the three variants exhaustive, and each variant exposes `bucket`
 * through HybridBucketInterface.
 */
package com.galrotro.maps.model.util.hybrid

import android.os.Parcelable
import com.galrotro.android.api.listings.model.DealQualityBucket
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.MapKey
import kotlinx.parcelize.Parcelize

sealed class HybridBucket : Parcelable, HybridBucketInterface {

    @Parcelize
    data class Section(
        val mapKey: MapKey?,
        val sectionKey: String?,
        override val bucket: DealQualityBucket,
        val listings: List<Listing>,
    ) : HybridBucket()

    @Parcelize
    data class Row(
        val mapKey: MapKey?,
        override val bucket: DealQualityBucket,
        val listings: List<Listing>,
    ) : HybridBucket()

    /**
     * Unlike Section and Row, Zone requires a zoneKey and holds its map key as a plain nullable
     * string rather than a MapKey.
     */
    @Parcelize
    data class Zone(
        val mapKeyString: String?,
        val zoneKey: String,
        override val bucket: DealQualityBucket,
        val listings: List<Listing>,
    ) : HybridBucket()
}
