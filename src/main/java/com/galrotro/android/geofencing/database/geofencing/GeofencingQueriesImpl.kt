/*
 * Runs the geofence and tag statements on the SqlDriver with bound parameters. For each table, a
 * list remembers that table's live query objects, and each write calls notifyQueries on that list.
 * Every statement has its own identifier from 1 to 6, which is passed to the driver along with the
 * SQL and its parameter count.
 */
package com.galrotro.android.geofencing.database.geofencing

import com.galrotro.android.geofencing.database.GeofenceQueries
import com.galrotro.android.geofencing.database.PersistableGeofence
import com.galrotro.android.geofencing.database.TagQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

// The query classes SQLDelight would generate for GeofencingDatabaseImpl's tables, written by hand
// in the generated shape: each statement takes its values as parameters and tells the queries that
// read its table when it has run.

internal class GeofenceQueriesImpl(
    private val database: GeofencingDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), GeofenceQueries {
    /**
     * Holds the selectById queries that write notifications reach; a copy-on-write list can be
     * walked while another thread changes it.
     */
    internal val selectById: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Columns are read by position in SELECT * order, so the table's column order must match these
     * indexes. The !! on id, radius, coordinates and responsivenessMillis throws if such a column
     * is null, while expiresAt, loiteringDelayMillis and jsonDocument may be null.
     */
    override fun selectById(id: String): Query<PersistableGeofence> = object : Query<PersistableGeofence>(selectById, { cursor ->
        PersistableGeofence(
            cursor.getString(0)!!, cursor.getDouble(1)!!, cursor.getDouble(2)!!, cursor.getDouble(3)!!,
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6)!!, cursor.getString(7),
        )
    }) {
        override fun execute(): SqlCursor = driver.executeQuery(
            1, "SELECT * FROM PersistableGeofence WHERE id = ?", 1,
        ) { bindString(1, id) }
    }

    override fun insertGeofence(
        id: String,
        radius: Double,
        latitude: Double,
        longitude: Double,
        expiresAt: Long?,
        loiteringDelayMillis: Long?,
        responsivenessMillis: Long,
        jsonDocument: String?,
    ) {
        driver.execute(
            2,
            """
            |INSERT INTO PersistableGeofence(id, radius, latitude, longitude, expiresAt, loiteringDelayMillis, responsivenessMillis, jsonDocument)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            8,
        ) {
            bindString(1, id)
            bindDouble(2, radius)
            bindDouble(3, latitude)
            bindDouble(4, longitude)
            // A null value binds as SQL NULL, as for a geofence with no expiry, no loitering delay
            // or no payload.
            bindLong(5, expiresAt)
            bindLong(6, loiteringDelayMillis)
            bindLong(7, responsivenessMillis)
            bindString(8, jsonDocument)
        }
        // Once the insert has run, the live selectById queries are told to re-run.
        notifyQueries(2) { database.geofenceQueries.selectById }
    }

    override fun deleteById(id: String) {
        driver.execute(3, "DELETE FROM PersistableGeofence WHERE id = ?", 1) { bindString(1, id) }
        notifyQueries(3) { database.geofenceQueries.selectById }
    }
}

internal class TagQueriesImpl(
    private val database: GeofencingDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), TagQueries {
    internal val selectGeofenceIdsByTag: MutableList<Query<*>> = CopyOnWriteArrayList()

    override fun selectGeofenceIdsByTag(tag: String): Query<String> =
        object : Query<String>(selectGeofenceIdsByTag, { cursor -> cursor.getString(0)!! }) {
            override fun execute(): SqlCursor = driver.executeQuery(
                4, "SELECT DISTINCT geofenceId FROM PersistableTag WHERE tag = ?", 1,
            ) { bindString(1, tag) }
        }

    override fun insertTag(geofenceId: String, tag: String) {
        driver.execute(5, "INSERT INTO PersistableTag(geofenceId, tag) VALUES (?, ?)", 2) {
            bindString(1, geofenceId)
            bindString(2, tag)
        }
        notifyQueries(5) { database.tagQueries.selectGeofenceIdsByTag }
    }

    override fun deleteByGeofenceId(geofenceId: String) {
        driver.execute(6, "DELETE FROM PersistableTag WHERE geofenceId = ?", 1) { bindString(1, geofenceId) }
        // Deleting tags notifies only the tag lookups, not the geofence queries.
        notifyQueries(6) { database.tagQueries.selectGeofenceIdsByTag }
    }
}
