/*
 * Holds one labelled fact of a ticket and its kind. The display text joins whichever of the label
 * and value are present, with one space between them.
 */
package com.galrotro.domain.common.model.tickets

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One labelled fact of a ticket (section, row, seat); shown as "label value".
 */
@Parcelize
data class TicketMeta(val label: String? = null, val value: String = "", val type: Type? = null) : Parcelable {
    /**
     * A null label is dropped. "Row" with "12" gives "Row 12", and a null label with "12" gives
     * just "12".
     */
    fun toTicketMetaDisplayTextTransform(): String = listOfNotNull(label, value).joinToString(" ")

    enum class Type {
        @SerializedName("section") SECTION,
        @SerializedName("row") ROW,
        @SerializedName("seat") SEAT,
        @SerializedName("pass_title") PASS_TITLE,
        @SerializedName("gate") GATE,
        @SerializedName("level") LEVEL,
    }
}
