/*
 * Carries a map key, a bucket number, a price and its listings through an Android Parcel, with
 * writeToParcel and the CREATOR handling the fields in the same order.
 */
package com.galrotro.maps.model.util

import android.os.Parcel
import android.os.Parcelable
import com.galrotro.maps.model.listing.LegacyListing
import java.math.BigDecimal

data class LegacyRowBucket(
    val mapKey: String?,
    var bucket: Int = 0,
    var price: BigDecimal? = null,
    var listings: ArrayList<LegacyListing> = ArrayList()
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LegacyRowBucket> = object : Parcelable.Creator<LegacyRowBucket> {
      override fun createFromParcel(source: Parcel): LegacyRowBucket {
        return LegacyRowBucket(
            mapKey = source.readString(),
            bucket = source.readInt(),
            price = source.readSerializable() as BigDecimal?,
            listings = arrayListOf<LegacyListing>()
                .also { list ->
                  val length = source.readInt()
                  for(i in 0 until length) {
                    list += LegacyListing.CREATOR.createFromParcel(source)
                  }
                }
        )
      }

      override fun newArray(size: Int): Array<LegacyRowBucket?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(mapKey)
    dest.writeInt(bucket)
    dest.writeSerializable(price)
    // The count precedes the listings so the reader's loop knows how many to parse; three listings
    // give 3, then three listing bodies.
    dest.writeInt(listings.size)
    listings.forEach {
      it.writeToParcel(dest, flags)
    }
  }
}
