/*
 * Declares the geofence table's statements: a lookup by id that returns a Query, an insert that
 * takes each column as a parameter, and a delete by id.
 */
package com.galrotro.android.geofencing.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface GeofenceQueries : Transacter {
    fun selectById(id: String): Query<PersistableGeofence>

    fun insertGeofence(
        id: String,
        radius: Double,
        latitude: Double,
        longitude: Double,
        expiresAt: Long?,
        loiteringDelayMillis: Long?,
        responsivenessMillis: Long,
        jsonDocument: String?,
    )

    fun deleteById(id: String)
}
