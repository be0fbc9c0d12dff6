/*
 * Carries one map bucket's outline, deal-quality bucket, location strings, raw price and listings
 * across Android parcels. writeToParcel and the Parcel constructor must handle fields in the same
 * order. Center and shape each come after a 0/1 presence flag, and shape is stored as an outer
 * count, then each ring's count and points. The bucket goes by enum name, then the four strings,
 * the price as a Serializable, and finally a listing count and each listing. CREATOR builds
 * instances through the Parcel constructor.
 */
package com.galrotro.maps.model.map

import android.os.Parcel
import android.os.Parcelable
import com.galrotro.maps.model.listing.LegacyDealQualityBucket
import com.galrotro.maps.model.listing.LegacyListing
import java.math.BigDecimal

data class LegacyListingBucketMeta(
    var center: MapPoint? = null,
    var shape: List<List<MapPoint>>? = null,
    var bucket: LegacyDealQualityBucket = LegacyDealQualityBucket.NONE,
    var section: String? = null,
    var row: String? = null,
    var zone: String? = null,
    var mapKey: String? = null,
    var rawPrice: BigDecimal? = null,
    var listings: MutableList<LegacyListing> = mutableListOf(),
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so a change to one side must be mirrored or
     * later reads take bytes meant for another field.
     */
    constructor(parcel: Parcel) : this(
        (if (parcel.readInt() != 0) MapPoint.CREATOR.createFromParcel(parcel) else null),
        (if (parcel.readInt() != 0) List(parcel.readInt()) {
            List(parcel.readInt()) {
                MapPoint.CREATOR.createFromParcel(parcel)
            }
        } else null),
        LegacyDealQualityBucket.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?,
        ArrayList<LegacyListing>().apply { List(parcel.readInt()) { add(LegacyListing.CREATOR.createFromParcel(parcel)) } },
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null center writes a single 0; otherwise 1 is followed by the point's two doubles.
        this.center.let { center ->
            if (center == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                center.writeToParcel(parcel, flags)
            }
        }
        this.shape.let { shape ->
            if (shape == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(shape.size)
                shape.forEach { point ->
                    parcel.writeInt(point.size)
                    point.forEach { latLng ->
                        latLng.writeToParcel(parcel, flags)
                    }
                }
            }
        }
        // The name is written rather than the ordinal, matching the valueOf lookup on read.
        parcel.writeString(this.bucket.name)
        parcel.writeString(this.section)
        parcel.writeString(this.row)
        parcel.writeString(this.zone)
        parcel.writeString(this.mapKey)
        parcel.writeSerializable(this.rawPrice)
        // The count comes first so the constructor knows how many listings to read.
        parcel.writeInt(this.listings.size)
        this.listings.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegacyListingBucketMeta> {
            override fun createFromParcel(parcel: Parcel) = LegacyListingBucketMeta(parcel)


            override fun newArray(size: Int): Array<LegacyListingBucketMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
