/*
 * Holds one listing mark name and its URL, both possibly null.
 */
package com.galrotro.maps.model.listing

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LegacyListingMark(@SerializedName("mark") val markName: String?, val url: String?) : Parcelable
