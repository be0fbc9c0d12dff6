package com.galrotro.domain.common.model.venue.config

import com.google.gson.annotations.SerializedName

/**
 * Where a venue's map comes from: the style of the vector map (or the raster one) and the URL of
 * the map's geometry (its sections, rows and zones).
 */
data class MapConfig(
    val sources: Sources? = null,
) {
    /**
     * Either source may be absent, and every level below is nullable, so each must be checked.
     */
    data class Sources(
        val mapboxgl: MapboxGl? = null,
        val raster: Raster? = null,
    )

    data class MapboxGl(
        @SerializedName("style_urls")
        val styleUrls: StyleUrls? = null,
    )

    data class StyleUrls(
        val vector: String? = null,
        val raster: String? = null,
        val parking: String? = null,
    )

    data class Raster(
        @SerializedName("map_data_urls")
        val mapDataUrls: MapDataUrls? = null,
    )

    /**
     * Only the retina URL is read; Gson drops any other keys in the body.
     */
    data class MapDataUrls(
        val retina: String? = null,
    )
}
