package com.galrotro.maps.model.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the user can do when listings are not available for sale.
 */
@Parcelize
data class LegacyListingSuggestedRemediation(
    val type: String? = null,
    val message: String? = null,
) : Parcelable
