package com.galrotro.domain.common.model.venue.commerce

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The venue-commerce session that a ticket group's pass opens (its directive, session and token). */
@Parcelize
data class CyneTorConfig(
    val directive: String? = null,
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("domain_slug") val domainSlug: String? = null,
    @SerializedName("ordernext_slug") val ordernextSlug: String? = null,
    val jwt: String? = null,
) : Parcelable
