/*
 * Defines the base of every feed node, its meta, and the enums that raw strings map to. Gson
 * builds the subclasses through the adapter factory named in the annotation. The base turns raw
 * data and style strings into enum values by a case-insensitive name match that falls back to
 * UNKNOWN. Experiment is parcelled by hand, name then variant.
 */
package com.galrotro.android.dayofevent.mytickets.api.model

import android.os.Parcel
import android.os.Parcelable
import com.galrotro.android.buzzfeed.model.BuzzfeedContent

/**
 * One node of the My tickets feed: a list, or an item that the feed shows (event pointer, card,
 * prompt, ingestion, notice, incoming transfer). The JSON's `type` picks the subclass.
 */
@com.google.gson.annotations.JsonAdapter(MyTicketsBuzzfeedTypeAdapterFactory::class)
abstract class MyTicketsBuzzfeedContent : BuzzfeedContent<MyTicketsBuzzfeedDataType, MyTicketsBuzzfeedStyleType>() {
    /**
     * The item classes narrow this to a nullable ItemMeta.
     */
    abstract val meta: Meta?

    override fun parseToDataType(dataType: String) = MyTicketsBuzzfeedDataType.of(dataType)

    override fun parseToStyleType(styleType: String) = MyTicketsBuzzfeedStyleType.of(styleType)

    abstract class Meta {
        abstract val cache: Boolean
        abstract val experiments: List<Experiment>?

        data class Experiment(val name: String?, val variant: String?) : Parcelable {
            override fun describeContents(): Int = 0

            // Writes name then variant. createFromParcel reads the two strings in the same order,
            // so both must change together.
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeString(variant)
            }

            // As a companion named CREATOR, it compiles to the static CREATOR field that
            // Parcelable requires.
            companion object CREATOR : Parcelable.Creator<Experiment> {
                override fun createFromParcel(parcel: Parcel) = Experiment(parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<Experiment?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The meta of the items that are not lists: only the cache flag and experiments.
     */
    @kotlinx.parcelize.Parcelize
    data class ItemMeta(
        override val cache: Boolean = false,
        override val experiments: List<Experiment>? = emptyList(),
    ) : Meta(), Parcelable
}

/**
 * The content types that the feed's JSON names in `type`.
 */
enum class MyTicketsBuzzfeedContentType {
    @com.google.gson.annotations.SerializedName("list") LIST,
    @com.google.gson.annotations.SerializedName("event_tickets_pointer") EVENT_TICKETS_POINTER,
    @com.google.gson.annotations.SerializedName("transfer_incoming") TRANSFER_INCOMING,
    @com.google.gson.annotations.SerializedName("prompt") PROMPT,
    @com.google.gson.annotations.SerializedName("ingestion") INGESTION,
    @com.google.gson.annotations.SerializedName("notice") NOTICE,
    @com.google.gson.annotations.SerializedName("card") CARD,
}

enum class MyTicketsBuzzfeedDataType : com.galrotro.android.buzzfeed.model.BuzzfeedDataTypeEnum {
    EVENT_TICKETS, TRANSFERS, PROMPTS, UNKNOWN;

    companion object {
        /**
         * Matches the whole constant name, ignoring case. For example, "event_tickets" gives
         * EVENT_TICKETS, while "event-tickets" or "" gives UNKNOWN.
         */
        fun of(raw: String) = entries.firstOrNull { it.name.equals(raw, ignoreCase = true) } ?: UNKNOWN
    }
}

enum class MyTicketsBuzzfeedStyleType : com.galrotro.android.buzzfeed.model.BuzzfeedStyleTypeEnum {
    LIST_VERTICAL, LIST_HORIZONTAL, COMPACT, FEATURED, FEATURED_CUSTOM_TICKETS, NORMAL, UNKNOWN;

    companion object {
        /**
         * Uses the same rule: "Featured_Custom_Tickets" gives FEATURED_CUSTOM_TICKETS, and any
         * spelling that matches no name gives UNKNOWN.
         */
        fun of(raw: String) = entries.firstOrNull { it.name.equals(raw, ignoreCase = true) } ?: UNKNOWN
    }
}
