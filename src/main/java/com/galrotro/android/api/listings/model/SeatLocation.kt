/*
 * Reads a seat location into one of two shapes, chosen by whether a row key is present; callers
 * read the three section names from either shape through the abstract properties.
 */
package com.galrotro.android.api.listings.model

import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.lang.reflect.Type

/**
 * Where a listing's seats are: a section, or a section and row; each name normalized, formatted
 * for display and as the seller wrote it.
 */
@JsonAdapter(SeatLocation.Deserializer::class)
sealed class SeatLocation : Parcelable {
    abstract val normalizedSectionName: String?
    abstract val formattedSectionName: String?
    abstract val unnormalizedSectionName: String?

    @Parcelize
    data class Section(
        @SerializedName("normalized_section_name") override val normalizedSectionName: String? = null,
        @SerializedName("formatted_section_name") override val formattedSectionName: String? = null,
        @SerializedName("unnormalized_section_name") override val unnormalizedSectionName: String? = null,
    ) : SeatLocation()

    /**
     * Row names exist only here, so showing a row needs a check for SectionAndRow.
     */
    @Parcelize
    data class SectionAndRow(
        @SerializedName("normalized_section_name") override val normalizedSectionName: String? = null,
        @SerializedName("formatted_section_name") override val formattedSectionName: String? = null,
        @SerializedName("unnormalized_section_name") override val unnormalizedSectionName: String? = null,
        @SerializedName("normalized_row_name") val normalizedRowName: String? = null,
        @SerializedName("formatted_row_name") val formattedRowName: String? = null,
        @SerializedName("unnormalized_row_name") val unnormalizedRowName: String? = null,
    ) : SeatLocation()

    /** A location with a row name is a section and row. */
    class Deserializer : JsonDeserializer<SeatLocation> {
        // The choice rests on key presence alone: {"normalized_row_name":"A"} gives SectionAndRow,
        // a body without that key gives Section, and an explicit null value still gives
        // SectionAndRow with a null row. The subclasses carry no @JsonAdapter of their own, so
        // Gson reads them field by field instead of calling back here.
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SeatLocation =
            context.deserialize(json, if (json.asJsonObject.has("normalized_row_name")) SectionAndRow::class.java else Section::class.java)
    }
}
