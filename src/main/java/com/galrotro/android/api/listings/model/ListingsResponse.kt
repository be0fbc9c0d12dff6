package com.galrotro.android.api.listings.model

import com.google.gson.annotations.SerializedName

/**
 * An event's listings (v2) with the filters they offer: pills, packages and accessible seat types.
 */
data class ListingsResponse(
    val listings: List<Listing> = emptyList(),
    val pills: List<Pill> = emptyList(),
    val packages: Set<ListingsPackage> = emptySet(),
    @SerializedName("ada_subtypes")
    val adaSubtypes: List<String> = emptyList(),
)
