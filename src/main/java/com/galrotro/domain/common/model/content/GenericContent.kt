/*
 * Models content the server lays out itself, read by Gson into a tree of parcelable types. An item
 * carries two independent enums: Type picks its row style, while data_type picks which Item
 * subclass Gson builds, through Item.TypeAdapterFactory, with ItemDefault as the registered
 * fallback. Buttons, images and carousel cards hold an ItemAction.Action, read by its own factory
 * into one of nine classes that differ only by class, each carrying a Meta with a path, url, color
 * or CyneTor config. Carousel cards are read by a third factory, and a FeaturedCard embeds an
 * ItemImage as its banner, so the same Item classes nest inside one another.
 */
package com.galrotro.domain.common.model.content

import android.os.Parcelable
import com.galrotro.android.utilities.CurrencyFormatting
import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.galrotro.domain.common.model.tickets.TicketMeta
import com.galrotro.domain.common.model.venue.commerce.CyneTorConfig
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Server-described content: items that say how they show ([Type], the JSON's `type`) and what
 * they hold ([Item.DataType], its `data_type`: text, a date, ticket details, an image, a button's
 * action, line items, a carousel's cards), each with its text as given ([Item.rawValue]); an action's type (by its
 * `type`) and the route path or web url that it carries.
 */
interface GenericContent {
    /** How an item shows: its row. */
    enum class Type {
        /**
         * Shared by every Item subclass whatever its data_type; a type string not listed here
         * reads as null through Gson's enum adapter, which the nullable type properties accept.
         */
        @SerializedName("headline") HEADLINE,
        @SerializedName("label") LABEL,
        @SerializedName("label_value") LABEL_VALUE,
        @SerializedName("label_value_multiline") LABEL_VALUE_MULTILINE,
        @SerializedName("bulleted_item") BULLETED_ITEM,
        @SerializedName("button") BUTTON,
        @SerializedName("auxiliary_button") AUXILIARY_BUTTON,
    }

    /**
     * Any field declared as Item, lists of Item included, is read through this factory, so the
     * JSON's data_type decides the subclass rather than the declared type.
     */
    @JsonAdapter(Item.TypeAdapterFactory::class)
    sealed class Item : Parcelable {
        abstract val type: Type?
        abstract val rawValue: String?

        /** What an item holds: its class. */
        enum class DataType {
            // Only values registered in the factory at the end of Item get their own subclass;
            // registerDefaultSubtype makes ItemDefault the fallback, so a new kind needs an entry
            // here, a subclass and a registerSubtype line.
            @SerializedName("string") STRING,
            @SerializedName("date") DATE,
            @SerializedName("ticket_meta") TICKET_META,
            @SerializedName("location") LOCATION,
            @SerializedName("carousel") CAROUSEL,
            @SerializedName("image") IMAGE,
            @SerializedName("action") ACTION,
            @SerializedName("line_items") LINE_ITEMS,
        }

        /** An order's detail that its header shows too; read from the API, not kept when parcelled. */
        val important: Boolean? = null

        /**
         * Six subclasses sit under ItemGeneric (string, date, ticket meta, location, carousel and
         * the default), so a when over Item can treat them as one branch apart from image, line
         * items and action.
         */
        sealed class ItemGeneric : Item() {
            @Parcelize
            data class ItemString(
                override val type: Type? = null,
                @SerializedName("raw_value") override val rawValue: String? = null,
                val label: String? = null,
                val value: String? = null,
            ) : ItemGeneric()

            /**
             * value is a java.util.Date, so the text the API sends is parsed by whatever Date
             * adapter the Gson instance has; rawValue keeps the text as sent.
             */
            @Parcelize
            data class ItemDate(
                override val type: Type? = null,
                @SerializedName("raw_value") override val rawValue: String? = null,
                val label: String? = null,
                val value: java.util.Date? = null,
            ) : ItemGeneric()

            @Parcelize
            data class ItemTicketMeta(
                override val type: Type? = null,
                @SerializedName("raw_value") override val rawValue: String? = null,
                val label: String? = null,
                val value: List<TicketMeta>? = null,
            ) : ItemGeneric()

            /**
             * Has no value field: the location is only its rawValue text.
             */
            @Parcelize
            data class ItemLocation(override val type: Type? = null, @SerializedName("raw_value") override val rawValue: String? = null) : ItemGeneric()

            /** Cards side by side, each read as the kind that its `type` names. */
            @Parcelize
            data class ItemCarousel(
                override val type: Type? = null,
                @SerializedName("raw_value") override val rawValue: String? = null,
                val value: List<CarouselItem>? = null,
            ) : ItemGeneric() {
                /**
                 * Cards have their own factory and Type enum, separate from Item's, so a card's
                 * kind is not read from data_type.
                 */
                @JsonAdapter(CarouselItem.TypeAdapterFactory::class)
                sealed class CarouselItem : Parcelable {
                    /** A card: its banner image, titles, price badge and what a tap does. */
                    @Parcelize
                    data class FeaturedCard(
                        val banner: ItemImage? = null,
                        @SerializedName("promotional_title") val promotionalTitle: String? = null,
                        @SerializedName("promotional_title_color") val promotionalTitleColor: String? = null,
                        @SerializedName("primary_title") val primaryTitle: String? = null,
                        @SerializedName("secondary_title") val secondaryTitle: String? = null,
                        @SerializedName("price_label") val priceLabel: String? = null,
                        @SerializedName("price_label_color") val priceLabelColor: String? = null,
                        @SerializedName("price_background_color") val priceBackgroundColor: String? = null,
                        @SerializedName("price_description") val priceDescription: String? = null,
                        val action: ItemAction.Action? = null,
                    ) : CarouselItem()

                    /**
                     * With a single entry the factory below registers one subtype and, unlike
                     * Item's factory, no default subtype.
                     */
                    enum class Type { @SerializedName("featured_card") FEATURED_CARD }

                    class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
                        .of(CarouselItem::class.java, Type::class.java)
                        .registerSubtype(FeaturedCard::class.java, Type.FEATURED_CARD)
                }
            }

            /** An item of a kind this app does not read: its text as given. */
            @Parcelize
            data class ItemDefault(override val type: Type? = null, @SerializedName("raw_value") override val rawValue: String? = null) : ItemGeneric()
        }

        /** An image: its url and text for screen readers, and what a tap does. */
        @Parcelize
        data class ItemImage(
            override val type: Type? = null,
            @SerializedName("raw_value") override val rawValue: String? = null,
            val value: Value? = null,
            val action: ItemAction.Action? = null,
            @SerializedName("data_type") val dataType: DataType? = null,
        ) : Item() {
            @Parcelize
            data class Value(val url: String? = null, @SerializedName("accessibility_text") val accessibilityText: String? = null) : Parcelable
        }

        /** Lines of a price's breakdown, each a label and its amount; a total line shows as the total. */
        @Parcelize
        data class ItemLineItems(
            override val type: Type? = null,
            @SerializedName("raw_value") override val rawValue: String? = null,
            val value: List<LineItem>? = null,
        ) : Item() {
            /**
             * type tells a TOTAL line from a NORMAL one; a missing or unlisted type reads as null.
             */
            @Parcelize
            data class LineItem(val label: String? = null, val value: Value? = null, val type: Type? = null) : Parcelable {
                enum class Type { @SerializedName("normal") NORMAL, @SerializedName("total") TOTAL }

                /** An amount in US dollars. */
                @Parcelize
                data class Value(val amount: Double = 0.0) : Parcelable {
                    /**
                     * Formats amount with the app's decimal currency format. A line without an
                     * amount keeps 0.0, because every parameter has a default, so Kotlin emits a
                     * no-arg constructor that Gson calls before setting the fields present in the
                     * JSON.
                     */
                    fun displayValue(): String = CurrencyFormatting.getDecimalCurrencyFormat().format(amount)
                }
            }
        }

        /** A button: its [label] (else [rawValue]) and what a tap does. */
        @Parcelize
        data class ItemAction(
            override val type: Type? = null,
            @SerializedName("raw_value") override val rawValue: String? = null,
            val label: String? = null,
            val action: Action? = null,
        ) : Item() {
            /**
             * Every Action field, in ItemAction, ItemImage and FeaturedCard alike, is read through
             * this factory, so the action's class comes from the JSON and not from the field's
             * declared type.
             */
            @JsonAdapter(Action.TypeAdapterFactory::class)
            sealed class Action : Parcelable {
                /**
                 * All nine subclasses carry only meta, so what a tap does is told apart by class;
                 * nothing here requires the Meta fields a given action needs, and any of them may
                 * be null.
                 */
                abstract val meta: Meta?

                @Parcelize
                data class Meta(
                    val path: String? = null,
                    val url: String? = null,
                    val color: String? = null,
                    @SerializedName("cynetor_config") val cyneTorConfig: CyneTorConfig? = null,
                ) : Parcelable

                @Parcelize data class Track(override val meta: Meta? = null) : Action()
                @Parcelize data class Link(override val meta: Meta? = null) : Action()
                @Parcelize data class Copy(override val meta: Meta? = null) : Action()
                @Parcelize data class CyneTor(override val meta: Meta? = null) : Action()
                @Parcelize data class Route(override val meta: Meta? = null) : Action()
                @Parcelize data class Faq(override val meta: Meta? = null) : Action()
                @Parcelize data class Share(override val meta: Meta? = null) : Action()
                @Parcelize data class EnableNotifications(override val meta: Meta? = null) : Action()
                @Parcelize data class WebView(override val meta: Meta? = null) : Action()

                /**
                 * Each entry is paired with one subclass in the factory below; a new action kind
                 * needs an entry here, a subclass above and a registerSubtype call, all in step.
                 */
                enum class Type {
                    @SerializedName("track") TRACK,
                    @SerializedName("link") LINK,
                    @SerializedName("copy") COPY,
                    @SerializedName("cynetor") CYNETOR,
                    @SerializedName("route") ROUTE,
                    @SerializedName("faq") FAQ,
                    @SerializedName("share") SHARE,
                    @SerializedName("enable_notifications") ENABLE_NOTIFICATIONS,
                    @SerializedName("webview") WEBVIEW,
                }

                /** Reads an action as the kind that its `type` names. */
                class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
                    .of(Action::class.java, Type::class.java)
                    .registerSubtype(Track::class.java, Type.TRACK)
                    .registerSubtype(Link::class.java, Type.LINK)
                    .registerSubtype(Copy::class.java, Type.COPY)
                    .registerSubtype(CyneTor::class.java, Type.CYNETOR)
                    .registerSubtype(Route::class.java, Type.ROUTE)
                    .registerSubtype(Faq::class.java, Type.FAQ)
                    .registerSubtype(Share::class.java, Type.SHARE)
                    .registerSubtype(EnableNotifications::class.java, Type.ENABLE_NOTIFICATIONS)
                    .registerSubtype(WebView::class.java, Type.WEBVIEW)
            }
        }
    
        /** Reads an item as the kind that its `data_type` names; an unknown kind is [ItemGeneric.ItemDefault]. */
        class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
            .of(Item::class.java, DataType::class.java, "data_type")
            .registerSubtype(ItemGeneric.ItemString::class.java, DataType.STRING)
            .registerSubtype(ItemGeneric.ItemDate::class.java, DataType.DATE)
            .registerSubtype(ItemGeneric.ItemTicketMeta::class.java, DataType.TICKET_META)
            .registerSubtype(ItemGeneric.ItemLocation::class.java, DataType.LOCATION)
            .registerSubtype(ItemGeneric.ItemCarousel::class.java, DataType.CAROUSEL)
            .registerSubtype(ItemAction::class.java, DataType.ACTION)
            .registerSubtype(ItemImage::class.java, DataType.IMAGE)
            .registerSubtype(ItemLineItems::class.java, DataType.LINE_ITEMS)
            .registerDefaultSubtype(ItemGeneric.ItemDefault::class.java)
    }
}
