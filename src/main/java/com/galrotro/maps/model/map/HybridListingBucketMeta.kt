package com.galrotro.maps.model.map

import android.os.Parcelable
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.listing.MapDealQualityBucket
import kotlinx.parcelize.Parcelize

/**
 * The listings of one place of the map (a row, a section or a zone) with the place's center,
 * outline and deal quality bucket.
 */
sealed class HybridListingBucketMeta : Meta, Parcelable {
    /**
     * Meta's center and shape are read from these two.
     */
    abstract val centerMapPoint: MapPoint?
    abstract val polygonPoints: List<List<MapPoint>>?

    override val center: MapPoint? get() = centerMapPoint
    /**
     * With no outline the shape is an empty list, never null.
     */
    override val shape: List<List<MapPoint>> get() = polygonPoints.orEmpty()

    /** A row, keyed by the listing's whole map key. */
    @Parcelize
    data class Row(
        val rowId: String,
        override val centerMapPoint: MapPoint?,
        override val polygonPoints: List<List<MapPoint>>?,
        override val listings: List<Listing>,
        override val bucket: MapDealQualityBucket,
    ) : HybridListingBucketMeta() {
        // A row's map key is its rowId.
        val mapKey: String get() = rowId
    }

    /** A section, keyed by its name. */
    @Parcelize
    data class Section(
        val sectionId: String,
        override val centerMapPoint: MapPoint?,
        override val polygonPoints: List<List<MapPoint>>?,
        override val listings: List<Listing>,
        override val bucket: MapDealQualityBucket,
    ) : HybridListingBucketMeta() {
        /**
         * A section's key is its sectionId.
         */
        val sectionKey: String get() = sectionId
    }

    /** A zone, keyed by its name. */
    @Parcelize
    data class Zone(
        val zoneKey: String,
        override val centerMapPoint: MapPoint?,
        override val polygonPoints: List<List<MapPoint>>?,
        override val listings: List<Listing>,
        override val bucket: MapDealQualityBucket,
    ) : HybridListingBucketMeta()
}
