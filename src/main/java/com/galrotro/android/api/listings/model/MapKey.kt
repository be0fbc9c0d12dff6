package com.galrotro.android.api.listings.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Where a listing sits on the venue's map: its section and row keys and the raw key they come from.
 */
@Parcelize
data class MapKey(
    @SerializedName("raw")
    val rawString: String = "",
    val section: String? = null,
    val row: String? = null,
) : Parcelable
