package com.galrotro.domain.common.model.tickets

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A marketplace where the user's tickets can be listed. */
@Parcelize
data class Marketplace(
    val id: MarketplaceId? = null,
    @SerializedName("short_name") val shortName: String? = null,
) : Parcelable
