package com.vallavel.alliance.data.models.extras

/** Analytics values that a screen hands to the tracker; configuration JSON reads them as "trackingdata.<key>". */
data class TrackingData(
    val values: Map<String, String?> = emptyMap()
)
