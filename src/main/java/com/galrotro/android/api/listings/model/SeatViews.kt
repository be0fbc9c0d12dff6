package com.galrotro.android.api.listings.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Pictures of the view from a listing's seats, by size.
 */
@Parcelize
data class SeatViews(
    val urls: Map<String, String> = emptyMap(),
) : Parcelable {
    companion object {
        /**
         * Hands back urls itself, not a copy.
         */
        fun toMap(seatViews: SeatViews): Map<String, String> = seatViews.urls
    }
}
