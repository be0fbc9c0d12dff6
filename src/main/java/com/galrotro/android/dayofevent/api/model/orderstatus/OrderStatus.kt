package com.galrotro.android.dayofevent.api.model.orderstatus

import android.os.Parcelable
import com.galrotro.domain.common.model.content.GenericContent
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The state of an order the event's tickets came with (delivery, pickup, ...): its [status], the
 * titles and messages its header shows, and the order's details and pickup details as generic
 * content (an `important` detail also shows in the header).
 */
@Parcelize
data class OrderStatus(
    @SerializedName("order_id") val orderId: String,
    val status: Status? = null,
    @SerializedName("title_primary") val titlePrimary: String? = null,
    @SerializedName("title_secondary") val titleSecondary: String? = null,
    @SerializedName("message_primary") val messagePrimary: String? = null,
    @SerializedName("message_secondary") val messageSecondary: String? = null,
    @SerializedName("order_details") private val _orderDetails: List<GenericContent.Item>? = null,
    @SerializedName("pickup_details") val pickupDetails: List<GenericContent.Item>? = null,
) : Parcelable {

    /** The order's details; none when the API leaves them out. */
    val orderDetails: List<GenericContent.Item>
        get() = _orderDetails.orEmpty()

    /** The status as shown: its [text], and its [type], which the status icon's colour tells. */
    @Parcelize
    data class Status(val text: String? = null, val type: Type? = null) : Parcelable {
        // Gson maps the lowercase JSON names. An unknown type reads as null, so callers must
        // handle a missing type.
        enum class Type {
            @SerializedName("pending") PENDING,
            @SerializedName("success") SUCCESS,
            @SerializedName("failure") FAILURE,
        }
    }
}
