/*
 * Implements the geofencing database on a SQLDelight driver: the class exposes geofence and tag
 * query objects that share this transacter and driver, and its nested Schema creates the version 1
 * tables and index.
 */
package com.galrotro.android.geofencing.database.geofencing

import com.galrotro.android.geofencing.database.GeofencingDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class GeofencingDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), GeofencingDatabase {
  override val geofenceQueries: GeofenceQueriesImpl = GeofenceQueriesImpl(this, driver)

  override val tagQueries: TagQueriesImpl = TagQueriesImpl(this, driver)

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    // Creates PersistableTag, then PersistableGeofence, then an index on tag; the tag table has no
    // primary, unique or foreign key, so one geofenceId can carry many tags and duplicate rows are
    // accepted.
    override fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE PersistableTag (
          |    geofenceId TEXT NOT NULL,
          |    tag TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE PersistableGeofence (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    radius REAL NOT NULL,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    expiresAt INTEGER,
          |    loiteringDelayMillis INTEGER,
          |    responsivenessMillis INTEGER NOT NULL,
          |    jsonDocument TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX PersistableTag_tag ON PersistableTag(tag)", 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
      // Only schema version 1 exists, so there is nothing to migrate.
    }
  }
}
