/*
 * Wraps a decoded list of venues, where an absent key gives an empty list.
 */
package com.cynetor.vnwebsdk.models

import kotlinx.serialization.Serializable

@Serializable
internal data class VenueMapping(
    var venues : List<VenueMap>? = emptyList()
)
