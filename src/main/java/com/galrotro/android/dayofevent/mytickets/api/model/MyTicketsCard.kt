/*
 * Models the card node and its payload as read from feed JSON. Colours arrive as strings. When a
 * Kotlin caller omits them, the background is opaque white "#FFFFFF" and the label underlay is
 * fully transparent "#00000000". Only the action is required.
 */
package com.galrotro.android.dayofevent.mytickets.api.model

import com.galrotro.android.buzzfeed.model.BuzzfeedContent
import com.galrotro.domain.common.model.content.GenericContent
import com.google.gson.annotations.SerializedName

/**
 * A card (a membership card or a link) in the feed.
 */
data class MyTicketsCard(
    override val id: String,
    override val type: String? = null,
    val data: MyTicketsCardPointerData,
    override val meta: MyTicketsBuzzfeedContent.ItemMeta? = null,
    override var localMetadata: BuzzfeedContent.LocalMetadata? = null,
    @SerializedName("data_type") override val rawDataType: String? = null,
    @SerializedName("style_type") override val rawStyleType: String? = null,
) : MyTicketsBuzzfeedContent()

/**
 * The keys are snake-case in JSON, and title and subtitle are LabeledValue pairs.
 */
data class MyTicketsCardPointerData(
    @SerializedName("card_id") val cardId: String? = null,
    @SerializedName("background_color") val backgroundColor: String = "#FFFFFF",
    val description: String? = null,
    @SerializedName("hero_text") val heroText: String? = null,
    @SerializedName("background_image_url") val backgroundImageUrl: String? = null,
    @SerializedName("logo_url") val logoUrl: String? = null,
    @SerializedName("label_underlay_color") val labelUnderlayColor: String = "#00000000",
    val title: LabeledValue? = null,
    val subtitle: LabeledValue? = null,
    val action: GenericContent.Item.ItemAction.Action,
) {
    /**
     * Holds one label and value pair, each with its own colour string; every field may be null.
     */
    data class LabeledValue(
        val label: String? = null,
        val value: String? = null,
        @SerializedName("label_color") val labelColor: String? = null,
        @SerializedName("value_color") val valueColor: String? = null,
    )
}
