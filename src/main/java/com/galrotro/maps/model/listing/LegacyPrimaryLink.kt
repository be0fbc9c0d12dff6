package com.galrotro.maps.model.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The link to the event's primary market, as the legacy listings response gives it.
 */
@Parcelize
data class LegacyPrimaryLink(
    val url: String? = null,
    val text: String? = null,
) : Parcelable
