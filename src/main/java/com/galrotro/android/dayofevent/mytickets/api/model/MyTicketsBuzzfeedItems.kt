/*
 * Declares the item nodes of the feed. Each has an id, a raw type, optional item meta, mutable
 * local metadata, raw data and style strings read from snake-case keys, and a payload class of its
 * own. The event pointer and the incoming transfer, with their payload classes, are Parcelize, so
 * they can be written to a Parcel; prompt, ingestion, notice and the unknown-type node are not.
 * Prompts and ingestions share the top-level Action.
 */
package com.galrotro.android.dayofevent.mytickets.api.model

import android.os.Parcelable
import com.galrotro.android.buzzfeed.model.BuzzfeedContent
import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfo
import com.galrotro.android.dayofevent.api.model.core.Schedule
import com.galrotro.android.utilities.CurrencyFormatting
import com.galrotro.api.model.image.Image
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An event the user holds tickets for; tapping it opens the event's tickets.
 */
@Parcelize
data class MyTicketsBuzzfeedContentEventTicketsPointer(
    override val id: String,
    override val type: String? = null,
    val data: MyTicketsEventTicketPointerData,
    override val meta: ItemMeta? = null,
    override var localMetadata: BuzzfeedContent.LocalMetadata? = null,
    @SerializedName("data_type") override val rawDataType: String? = null,
    @SerializedName("style_type") override val rawStyleType: String? = null,
) : MyTicketsBuzzfeedContent(), Parcelable

/**
 * Holds the pointer's payload and fills EventTicketContent from event_id, display_info and
 * schedule. Only the event id has no default, so a Kotlin caller must give it.
 */
@Parcelize
data class MyTicketsEventTicketPointerData(
    @SerializedName("event_id") override val eventId: String,
    @SerializedName("display_info") override val displayInfo: EventTicketDisplayInfo? = null,
    override val schedule: Schedule? = null,
) : EventTicketContent, Parcelable

/**
 * A transfer of tickets sent to the user, which they accept or decline.
 */
@Parcelize
data class MyTicketsBuzzfeedContentTransferIncoming(
    override val id: String,
    override val type: String? = null,
    var data: Data,
    override val meta: ItemMeta? = null,
    override var localMetadata: BuzzfeedContent.LocalMetadata? = null,
    @SerializedName("data_type") override val rawDataType: String? = null,
    @SerializedName("style_type") override val rawStyleType: String? = null,
) : MyTicketsBuzzfeedContent(), Parcelable {

    /**
     * Holds the transfer's payload. transfer_id is the one field without a default. event defaults
     * to an empty Event rather than null, and the actions list ranges from accept and decline to
     * email and phone verification.
     */
    @Parcelize
    data class Data(
        @SerializedName("transfer_id") val transferId: String,
        val signature: String? = null,
        val title: String? = null,
        val description: String? = null,
        val sender: Sender? = null,
        val event: Event = Event(),
        val payment: Payment? = null,
        val acknowledgements: List<Acknowledgement>? = null,
        val actions: List<Action>? = null,
    ) : Parcelable {

        /**
         * Holds who sent the transfer; both fields are optional.
         */
        @Parcelize
        data class Sender(val name: String? = null, val email: String? = null) : Parcelable

        /** The event of the tickets, as the accept screen's header shows it. */
        @Parcelize
        data class Event(
            @SerializedName("display_info") val displayInfo: EventTicketDisplayInfo? = null,
            val schedule: Schedule? = null,
        ) : Parcelable

        /**
         * The price the sender asks; a transfer with a payment is accepted on the paid accept screen.
         */
        @Parcelize
        data class Payment(
            @SerializedName("price_per_ticket") val pricePerTicket: Price? = null,
            val total: Price? = null,
        ) : Parcelable

        /** An amount in US dollars. */
        @Parcelize
        data class Price(val amount: Double = 0.0) : Parcelable {
            /**
             * Formats amount with the shared decimal currency format. A price built without an
             * amount holds 0.0 and formats as zero.
             */
            fun displayValue(): String = CurrencyFormatting.getDecimalCurrencyFormat().format(amount)
        }

        /**
         * Gson reads a type string that matches no constant as null, so an unknown action arrives
         * with a null type rather than failing the parse.
         */
        @Parcelize
        data class Action(val type: Type? = null) : Parcelable {
            enum class Type {
                @SerializedName("accept") ACCEPT,
                @SerializedName("decline") DECLINE,
                @SerializedName("verify_email") VERIFY_EMAIL,
                @SerializedName("verify_phone") VERIFY_PHONE,
            }
        }
    }
}

/**
 * A prompt that asks the user to do something (an affirmative action opens its link).
 */
data class MyTicketsBuzzfeedContentPrompt(
    override val id: String,
    override val type: String? = null,
    val data: Data,
    override val meta: ItemMeta? = null,
    override var localMetadata: BuzzfeedContent.LocalMetadata? = null,
    @SerializedName("data_type") override val rawDataType: String? = null,
    @SerializedName("style_type") override val rawStyleType: String? = null,
) : MyTicketsBuzzfeedContent() {
    /**
     * Image, info and actions are all optional, so a prompt may arrive with nothing to show or act
     * on.
     */
    data class Data(val image: Image? = null, val info: Info? = null, val actions: List<Action>? = null)

    /**
     * short_description is the JSON key for the shorter line of text.
     */
    data class Info(val name: String? = null, @SerializedName("short_description") val shortDescription: String? = null)
}

/**
 * An action of a prompt or an ingestion.
 */
data class Action(val type: Type? = null, val url: String? = null) {
    /**
     * Only affirmative and dismiss are known; with Gson, any other string leaves type null.
     */
    enum class Type {
        @SerializedName("affirmative") AFFIRMATIVE,
        @SerializedName("dismiss") DISMISS,
    }
}

/**
 * Tickets found in the user's mail or accounts, shown until dismissed.
 */
data class MyTicketsBuzzfeedContentIngestion(
    override val id: String,
    override val type: String? = null,
    val data: Data,
    override val meta: ItemMeta? = null,
    override var localMetadata: BuzzfeedContent.LocalMetadata? = null,
    @SerializedName("data_type") override val rawDataType: String? = null,
    @SerializedName("style_type") override val rawStyleType: String? = null,
) : MyTicketsBuzzfeedContent() {
    /**
     * Title, description and actions are all optional.
     */
    data class Data(val title: String? = null, val description: String? = null, val actions: List<Action>? = null)
}

/**
 * A notice banner.
 */
data class MyTicketsBuzzfeedContentNotice(
    override val id: String,
    override val type: String? = null,
    val data: Data,
    override val meta: ItemMeta? = null,
    override var localMetadata: BuzzfeedContent.LocalMetadata? = null,
    @SerializedName("data_type") override val rawDataType: String? = null,
    @SerializedName("style_type") override val rawStyleType: String? = null,
) : MyTicketsBuzzfeedContent() {
    /**
     * The title object has no default, while its primary and secondary text and the description
     * may each be null.
     */
    data class Data(val title: Title, val description: String? = null)

    /**
     * Holds two optional lines of the notice's title.
     */
    data class Title(val primary: String? = null, val secondary: String? = null)
}

/**
 * A content node of a type this version doesn't know; it isn't shown.
 */
data class MyTicketsBuzzfeedContentInvalid(
    override val id: String,
    override val type: String? = null,
    override val meta: ItemMeta? = null,
    override var localMetadata: BuzzfeedContent.LocalMetadata? = null,
    @SerializedName("data_type") override val rawDataType: String? = null,
    @SerializedName("style_type") override val rawStyleType: String? = null,
) : MyTicketsBuzzfeedContent()
