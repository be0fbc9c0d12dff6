/*
 * Sealed set of seat-type options, each with a label and an enabled flag; makeCopy returns the
 * same subtype with only enabled changed, and @Parcelize generates the Parcel code that
 * LegacySeatTypeGroup calls into.
 */
package com.galrotro.maps.model.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

public sealed class LegacySeatTypeMeta : Parcelable {
  abstract val label: String
  abstract val enabled: Boolean
  abstract fun makeCopy(enabled: Boolean): LegacySeatTypeMeta

  @Parcelize
  public data class ObstructedView(
      override val label: String = "",
      override val enabled: Boolean
  ) : LegacySeatTypeMeta() {
    override fun makeCopy(enabled: Boolean): ObstructedView =
        copy(enabled = enabled)
  }

  @Parcelize
  public data class Accessible(
      override val label: String,
      override val enabled: Boolean,
      val adaSubtype: String? = null
  ) : LegacySeatTypeMeta() {
    override fun makeCopy(enabled: Boolean): Accessible = copy(enabled = enabled)
  }
}
