package com.galrotro.maps.model.util

import com.galrotro.maps.model.listing.LegacyListing
import java.math.BigDecimal

/**
 * A section's legacy listings with their best bucket number and lowest price, as they are added.
 */
data class LegacySectionBucket(
    val mapKey: String,
    val sectionKey: String?,
    var bucket: Int = 0,
    var price: BigDecimal? = null,
    val listings: ArrayList<LegacyListing> = ArrayList(),
)
