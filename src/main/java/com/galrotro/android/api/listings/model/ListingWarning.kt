package com.galrotro.android.api.listings.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A warning shown with a listing: its API code and message.
 */
@Parcelize
data class ListingWarning(
    val code: Long = 0,
    val message: String? = null,
) : Parcelable {
    companion object {
        /**
         * Usable after importing ListingWarning.Companion.apiCode; it returns code unchanged.
         */
        val ListingWarning.apiCode: Long get() = code
    }
}
