package com.galrotro.android.dayofevent.api.model.core

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * How an event's tickets are titled and drawn: its titles, the header's layout and images.
 */
@Parcelize
data class EventTicketDisplayInfo(
    val title: Title? = null,
    @SerializedName("short_title") val shortTitle: Title? = null,
    val layout: EventTicketDisplayInfoLayout? = null,
    val images: List<HeaderImage>? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    val colors: Colors? = null,
    @SerializedName("ticket_meta") val ticketMeta: List<MetaItem>? = null,
) : Parcelable {

    /**
     * A title in two parts; the secondary part may carry a prefix ("at", "vs").
     */
    @Parcelize
    data class Title(
        val primary: String? = null,
        val secondary: String? = null,
        @SerializedName("secondary_prefix") val secondaryPrefix: String? = null,
    ) : Parcelable {
        /**
         * With secondary "Jets" and prefix "vs", this gives "vs Jets". A null or empty prefix
         * gives "Jets", and a null secondary gives null.
         */
        val secondaryWithPrefix: String?
            get() = secondary?.let { if (secondaryPrefix.isNullOrEmpty()) it else "$secondaryPrefix $it" }
    }

    /**
     * A header image and the slot it fills (primary, secondary).
     */
    @Parcelize
    data class HeaderImage(val type: String? = null, val url: String? = null) : Parcelable
}

enum class EventTicketDisplayInfoLayout {
    @SerializedName("one_logo") ONE_LOGO,
    @SerializedName("two_logo") TWO_LOGO,
    @SerializedName("layered_image") LAYERED_IMAGE,
}

/**
 * When the event is, in the venue's local time; a date or time not yet set is TBD.
 */
@Parcelize
data class Schedule(
    @SerializedName("event_start_local") val eventStartLocal: String? = null,
    @SerializedName("event_date_tbd") val eventDateTbd: Boolean = false,
    @SerializedName("event_time_tbd") val eventTimeTbd: Boolean = false,
) : Parcelable

/** The title in one line: the primary part, then the secondary with its prefix ("at", "vs"). */
fun EventTicketDisplayInfo.Title?.prettyPrimarySecondary(): String? =
    this?.let { listOfNotNull(it.primary, it.secondaryWithPrefix).joinToString(" ").ifEmpty { null } }
