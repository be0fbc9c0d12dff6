/*
 * Holds one group of event tickets, read from snake_case JSON by Gson and made Parcelable by
 * @Parcelize so it can travel in Android Intents and Bundles. Display mode, pass type and banner
 * icon are stored as nullable private fields and exposed through getters that supply a default
 * when the key is missing, so callers never handle null for them.
 */
package com.galrotro.android.dayofevent.eventtickets.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.domain.common.model.tickets.Marketplace
import com.galrotro.domain.common.model.tickets.TicketMeta
import com.galrotro.domain.common.model.venue.commerce.CyneTorConfig
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventTicketGroup(
    val id: String,
    @SerializedName("event_id") val eventId: String? = null,
    val quantity: String? = null,
    val actions: List<Action>? = null,
    @SerializedName("additional_notes") val additionalNotes: List<GenericContent.Item>? = null,
    @SerializedName("display_mode") private val _displayMode: DisplayMode? = null,
    val tickets: List<EventTicket> = emptyList(),
    @SerializedName("ticket_meta") val ticketMeta: List<TicketMeta> = emptyList(),
    @SerializedName("pass_type") private val _passType: PassType? = null,
    val banner: Banner? = null,
    val pdf: Pdf? = null,
    @SerializedName("user_marketplaces") val marketplaces: List<Marketplace>? = null,
    @SerializedName("grouping_key") val groupingKey: String? = null,
    @SerializedName("cynetor_config") val cyneTorConfig: CyneTorConfig? = null,
) : Parcelable {

    /**
     * A group whose JSON has no display_mode is treated as PLACEHOLDER.
     */
    val displayMode: DisplayMode
        get() = _displayMode ?: DisplayMode.PLACEHOLDER

    /**
     * Falls back to DEFAULT when pass_type is absent.
     */
    val passType: PassType
        get() = _passType ?: PassType.DEFAULT

    @Parcelize
    data class Action(
        @SerializedName("type") val type: Type?,
        val text: String? = null,
    ) : Parcelable {
        /**
         * The type field in Action is nullable and has no fallback getter, so a missing "type"
         * stays null.
         */
        enum class Type {
            @SerializedName("send") SEND,
            @SerializedName("sell") SELL,
        }
    }

    enum class DisplayMode(val serializedName: String) {
        @SerializedName("barcode_square") BARCODE_SQUARE("barcode_square"),
        @SerializedName("barcode_rectangle") BARCODE_RECTANGLE("barcode_rectangle"),
        @SerializedName("pdf") PDF("pdf"),
        @SerializedName("placeholder") PLACEHOLDER("placeholder"),
        @SerializedName("screenshot") SCREENSHOT("screenshot"),
        @SerializedName("passes") PASSES("passes"),
    }

    @Parcelize
    data class Banner(
        val text: String? = null,
        @SerializedName("icon") private val _icon: IconType? = null,
        @SerializedName("background_color") val backgroundColor: String? = null,
        @SerializedName("apply_background_color_to_ticket") val shouldUseBackgroundColorForTicket: Boolean? = false,
    ) : Parcelable {

        /**
         * Gives NONE when the icon key is missing, so callers always get a value.
         */
        val icon: IconType
            get() = _icon ?: IconType.NONE

        enum class IconType {
            @SerializedName("warning") WARNING,
            @SerializedName("info") INFO,
            NONE,
        }
    }

    enum class PassType {
        @SerializedName("default") DEFAULT,
        @SerializedName("parking") PARKING,
        @SerializedName("club") CLUB,
        @SerializedName("cynetor") CYNETOR,
    }

    /**
     * Carries only a nullable url, so a group can have a Pdf with no link.
     */
    @Parcelize
    data class Pdf(
        val url: String? = null,
    ) : Parcelable
}
