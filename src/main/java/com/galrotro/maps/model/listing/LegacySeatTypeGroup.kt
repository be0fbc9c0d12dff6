/*
 * Holds a set of accessible seat types plus an optional obstructed-view entry and writes them to a
 * Parcel by hand, with CREATOR reading them back in the same order: an element count, each
 * Accessible, then a 0 or 1 flag and, after a 1, the ObstructedView.
 */
package com.galrotro.maps.model.listing

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

public data class LegacySeatTypeGroup(
    val adaSeatTypes: Set<LegacySeatTypeMeta.Accessible> = setOf(),
    val obstructedView: LegacySeatTypeMeta.ObstructedView? = null
) : Parcelable {

  override fun describeContents(): Int =
      0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The count goes first so createFromParcel knows how many Accessible entries to read.
    out.writeInt(adaSeatTypes.size)
    adaSeatTypes.forEach {
      it.writeToParcel(out, flags)
    }
    if (obstructedView == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      obstructedView.writeToParcel(out, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<LegacySeatTypeGroup> {
    override fun createFromParcel(parcel: Parcel): LegacySeatTypeGroup {
      val adaSefaTypeCount = parcel.readInt()
      val adaSeatTypes = mutableSetOf<LegacySeatTypeMeta.Accessible>()
      repeat(adaSefaTypeCount) {
        adaSeatTypes.add(parcelableCreator<LegacySeatTypeMeta.Accessible>().createFromParcel(parcel))
      }
      // Any non-zero flag, not only 1, reads an ObstructedView.
      val obstructedView = when(parcel.readInt()) {
        0 -> null
        else -> parcelableCreator<LegacySeatTypeMeta.ObstructedView>().createFromParcel(parcel)
      }

      return LegacySeatTypeGroup(adaSeatTypes, obstructedView)
    }

    override fun newArray(size: Int): Array<LegacySeatTypeGroup?> = arrayOfNulls(size)
  }
}
