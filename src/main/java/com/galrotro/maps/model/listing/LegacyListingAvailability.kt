/*
 * Holds a listing's availability as read by Gson and passed between Android components as a
 * Parcelable.
 */
package com.galrotro.maps.model.listing

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LegacyListingAvailability(
  @SerializedName("available_for_sale") @JvmField val availableForSale: Boolean = false,
  @SerializedName("has_remediation") @JvmField val hasRemediation: Boolean = false,
  @SerializedName("suggested_remediation") @JvmField val suggestedRemediation: LegacyListingSuggestedRemediation? = null
) : Parcelable
