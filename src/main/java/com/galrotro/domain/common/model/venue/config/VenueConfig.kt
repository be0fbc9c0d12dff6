package com.galrotro.domain.common.model.venue.config

import com.google.gson.annotations.SerializedName

/**
 * A venue's configuration for an event, with its map's.
 */
data class VenueConfig(
    val id: Long? = null,
    @SerializedName("map_config")
    val mapConfig: MapConfig = MapConfig(),
)
