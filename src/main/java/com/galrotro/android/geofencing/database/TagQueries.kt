/*
 * Declares the tag table's statements: find geofence ids by tag, add one tag row, and remove a
 * geofence's tags.
 */
package com.galrotro.android.geofencing.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface TagQueries : Transacter {
    fun selectGeofenceIdsByTag(tag: String): Query<String>

    fun insertTag(geofenceId: String, tag: String)

    fun deleteByGeofenceId(geofenceId: String)
}
