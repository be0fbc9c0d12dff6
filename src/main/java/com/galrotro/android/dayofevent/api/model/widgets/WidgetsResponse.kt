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
    /** An image with its text for screen readers. */
    data class Image(val value: Value? = null) {
        data class Value(val url: String? = null, @SerializedName("accessibility_text") val accessibilityText: String? = null)
    }

    /** [cache]: whether the response may be kept on the device. */
    data class Meta(val cache: Boolean? = null)

    sealed class Widget {
        abstract val id: String?

        /** The way to the venue; [id] tags the map's overlay. */
        data class Directions(override val id: String? = null, val data: Data) : Widget() {
            /** The venue's place and title, and the ride offer to it. */
            data class Data(
                val title: Title = Title(),
                val location: Location,
                val lyft: Lyft? = null,
            ) {
                data class Title(val primary: String? = null, val secondary: String? = null)

                data class Location(val coordinates: Coordinates)

                data class Coordinates(val lat: Double, val lon: Double)

                data class Lyft(
                    val header: String? = null,
                    val description: String? = null,
                    val image: Image? = null,
                    @SerializedName("client_id") val clientId: String? = null,
                    val token: String? = null,
                    val location: Location? = null,
                    val coupon: String? = null,
                )
            }
        }

        /** A list whose first items show, the rest behind "view more". */
        class GenericList(override val id: String? = null) : Widget() {
            class Banner {
                class BannerData
            }

            class Item
        }
    }
}
