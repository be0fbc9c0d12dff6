package com.galrotro.android.api.listings.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether a listing's tickets can be returned, and under which policy.
 */
sealed class ReturnPolicy : Parcelable {
    /**
     * id names the policy that applies; Ineligible carries no policy.
     */
    @Parcelize
    data class Eligible(val id: Long) : ReturnPolicy()

    @Parcelize
    object Ineligible : ReturnPolicy()
}
