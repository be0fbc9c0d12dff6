/*
 * Carries three optional lists of bucket metadata, for sections, rows and zones, through an
 * Android Parcel. Each list is written as an int presence flag, then, if present, its size and
 * each element. The CREATOR reads the three blocks back in the same order: sections, rows, zones.
 */
package com.galrotro.maps.model.util

import android.os.Parcel
import android.os.Parcelable
import com.galrotro.maps.model.map.LegacyListingBucketMeta

data class LegacySeatingChart(
    @JvmField val sections: List<LegacyListingBucketMeta>? = null,
    @JvmField val rows: List<LegacyListingBucketMeta>? = null,
    @JvmField val zones: List<LegacyListingBucketMeta>? = null
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LegacySeatingChart> = object : Parcelable.Creator<LegacySeatingChart> {
      override fun createFromParcel(source: Parcel): LegacySeatingChart {
        return LegacySeatingChart(
            sections = if (source.readInt() == 0) null else {
              // Lists are always rebuilt as ArrayList, whatever List type was parceled.
              arrayListOf<LegacyListingBucketMeta>()
                  .also { list ->
                    val length = source.readInt()
                    for (i in 0 until length) {
                      list += LegacyListingBucketMeta.CREATOR.createFromParcel(source)
                    }
                  }
            },
            rows = if (source.readInt() == 0) null else {
              arrayListOf<LegacyListingBucketMeta>()
                  .also { list ->
                    val length = source.readInt()
                    for (i in 0 until length) {
                      list += LegacyListingBucketMeta.CREATOR.createFromParcel(source)
                    }
                  }
            },
            zones = if (source.readInt() == 0) null else {
              arrayListOf<LegacyListingBucketMeta>()
                  .also { list ->
                    val length = source.readInt()
                    for (i in 0 until length) {
                      list += LegacyListingBucketMeta.CREATOR.createFromParcel(source)
                    }
                  }
            }
        )
      }

      override fun newArray(size: Int): Array<LegacySeatingChart?> = arrayOfNulls(size)
    }
  }

  /**
   * No contents need special marshalling, so the mask is 0.
   */
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // With sections null and two rows, the parcel starts 0, 1, 2, row, row before the zones block.
    if (sections == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(sections.size)
      sections.forEach {
        it.writeToParcel(dest, flags)
      }
    }
    if (rows == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(rows.size)
      rows.forEach {
        it.writeToParcel(dest, flags)
      }
    }
    // Zones come last, matching the final read in createFromParcel.
    if (zones == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(zones.size)
      zones.forEach {
        it.writeToParcel(dest, flags)
      }
    }
  }
}
