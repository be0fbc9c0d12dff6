package com.galrotro.android.geofencing.data

import java.util.Date

/**
 * A circular geofence to register: its transitions deliver [payload] until [deliverBy] (none:
 * never expires); [tags] find it again for removal.
 */
data class GeofenceRequest(
    val radiusMeters: Double,
    val latitude: Double,
    val longitude: Double,
    val tags: Set<String>,
    val deliverBy: Date?,
    val payload: String?,
    val loiteringDelayMillis: Long?,
    val notificationResponsivenessMillis: Long,
)
