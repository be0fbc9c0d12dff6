package com.galrotro.android.dayofevent.api.model.core

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * What the event tickets screen's header shows of an event: the feed's pointer before the tickets
 * load, then the tickets response.
 */
interface EventTicketContent {
    /**
     * Known before the tickets load, so the header can start from the feed's pointer.
     */
    val eventId: String
    /**
     * Nullable because either source may lack display info or a schedule. The header must cope
     * without them.
     */
    val displayInfo: EventTicketDisplayInfo?
    val schedule: Schedule?
}

/** A model that carries the header's content. */
interface EventTicketContentProvider {
    val data: EventTicketContent
}

/** The event's own colours (hex strings). */
@Parcelize
data class Colors(
    @SerializedName("header_background") val headerBackground: String? = null,
    @SerializedName("icon_foreground") val iconForeground: String? = null,
    @SerializedName("icon_background") val iconBackground: String? = null,
    @SerializedName("primary_text") val primaryText: String? = null,
) : Parcelable

/** Where the event is. */
@Parcelize
data class Venue(
    val name: String? = null,
    val city: String? = null,
    val state: String? = null,
) : Parcelable
