package com.galrotro.maps.model.util

import com.galrotro.maps.model.listing.LegacyListing
import java.math.BigDecimal

/**
 * A zone's legacy listings with their best bucket number and lowest price, as they are added.
 */
data class LegacyZoneBucket(
    val mapKey: String?,
    val zoneKey: String,
    var bucket: Int = 0,
    var price: BigDecimal = BigDecimal.ZERO,
    val listings: ArrayList<LegacyListing> = ArrayList(),
)
