package com.galrotro.android.dayofevent.api.model.widgets

import com.google.gson.annotations.SerializedName

/**
 * An event's widgets, the rows below its tickets (directions, lists, ...). Only the parts that the
 * event tickets screen reads are here yet; the widget rows bring the rest.
 */
data class WidgetsResponse(
    @SerializedName("event_id") val eventId: String? = null,
    val widgets: List<Widget>? = null,
    val meta: Meta? = null,
) {
    /** [cache]: whether the response may be kept on the device. */
    data class Meta(val cache: Boolean? = null)

    sealed class Widget {
        /** The way to the venue; [id] tags the map's overlay. */
        data class Directions(val id: String? = null, val data: Data? = null) : Widget() {
            class Data
        }

        /** A list whose first items show, the rest behind "view more". */
        class GenericList : Widget() {
            class Banner {
                class BannerData
            }

            class Item
        }
    }
}
