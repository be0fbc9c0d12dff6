package com.galrotro.domain.common.model.venue

import com.galrotro.domain.common.model.Image
import com.galrotro.domain.common.model.LatLonLocation

/**
 * A venue of the API: its country (which sets how prices are shown), its image and its place.
 */
data class Venue(
    val country: String? = null,
    val images: Image? = null,
    val location: LatLonLocation? = null,
)
