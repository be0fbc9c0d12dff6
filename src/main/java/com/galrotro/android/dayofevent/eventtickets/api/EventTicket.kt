/*
 * Models one event ticket that Gson fills from JSON and that Android passes between components as
 * a Parcelable, carrying optional barcode and image data, ticket metadata, and a volatile
 * server-client time difference the client sets after loading.
 */
package com.galrotro.android.dayofevent.eventtickets.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.domain.common.model.tickets.BarcodeType
import com.galrotro.domain.common.model.tickets.TicketMeta
import java.util.Date
import kotlin.jvm.Volatile
import kotlinx.parcelize.Parcelize

/**
 * Ticket information for an individual event user ticket
 */
@Parcelize
data class EventTicket(
    val id: String,
    val notes: String? = null,
    val barcode: Barcode? = null,
    val image: Image? = null,
    @SerializedName("google_pay_url")
    val googlePayUrl: String? = null,
    @SerializedName("ticket_meta")
    val _meta: List<TicketMeta>? = emptyList(),

    /**
     * Server-client time difference; mutable so the client can set it
     * after the ticket is loaded.
     */
    @Volatile
    var serverClientDiff: Long? = null
) : Parcelable {

    /**
     * Computed on each read so callers always get a non-null list: a null _meta gives an empty
     * list, and null entries are dropped, so [a, null, b] becomes [a, b].
     */
    val meta: List<TicketMeta>
        get() = _meta?.filterNotNull() ?: emptyList()

    /**
     * Every field is nullable, so a parsed barcode may lack any part; the SerializedName
     * annotations map snake_case JSON keys onto these properties.
     */
    @Parcelize
    data class Barcode(
        val type: BarcodeType?,
        val value: String?,
        val url: String?,
        @SerializedName("display_value")
        val displayValue: String?,
        @SerializedName("otp_secret")
        val otpSecret: String?,
        /**
         * Barcode refresh interval
         */
        @SerializedName("interval")
        val refreshInterval: Int?,

        @SerializedName("server_rotation_timestamp")
        val serverRotationTimestamp: Date?,

        @SerializedName("server_rotation_signature")
        val serverRotationSignature: String?
    ) : Parcelable

    /**
     * Holds only a nullable url, so an Image can exist without an address to load.
     */
    @Parcelize
    data class Image(
        val url: String?
    ) : Parcelable
}
