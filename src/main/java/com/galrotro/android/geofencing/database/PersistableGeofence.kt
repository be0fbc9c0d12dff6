package com.galrotro.android.geofencing.database

/** A row of the `PersistableGeofence` table. */
data class PersistableGeofence(
    val id: String,
    val radius: Double,
    val latitude: Double,
    val longitude: Double,
    val expiresAt: Long?,
    val loiteringDelayMillis: Long?,
    val responsivenessMillis: Long,
    val jsonDocument: String?,
)
