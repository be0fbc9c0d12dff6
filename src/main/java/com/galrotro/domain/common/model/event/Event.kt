package com.galrotro.domain.common.model.event

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An event whose listings are sold; its taxonomy says how its map shows them.
 */
@Parcelize
data class Event(
    val id: Long = 0,
    val title: String? = null,
    @SerializedName("taxonomy_type")
    val taxonomyType: TaxonomyType = TaxonomyType(),
) : Parcelable {

    /**
     * [viewportFilteringEnabled]: the listings follow the part of the map in view;
     * [unmappedWithSectionOrRowImages]: the event has no map, only section or row pictures.
     */
    @Parcelize
    data class TaxonomyType(
        @SerializedName("viewport_filtering_enabled")
        val viewportFilteringEnabled: Boolean = false,
        @SerializedName("unmapped_with_section_or_row_images")
        val unmappedWithSectionOrRowImages: Boolean = false,
    ) : Parcelable
}
