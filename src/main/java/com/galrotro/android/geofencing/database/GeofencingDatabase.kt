package com.galrotro.android.geofencing.database

import com.galrotro.android.geofencing.database.geofencing.GeofencingDatabaseImpl
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * The registered geofences and their tags (SQLDelight's database shape; its queries are written by
 * hand as the generator would make them from the schema in [GeofencingDatabaseImpl.Schema]).
 */
interface GeofencingDatabase : Transacter {
    val geofenceQueries: GeofenceQueries

    val tagQueries: TagQueries

    companion object {
        /**
         * The schema is forwarded from GeofencingDatabaseImpl, so it and the queries come from one
         * place.
         */
        val Schema: SqlDriver.Schema
            get() = GeofencingDatabaseImpl.Schema

        /**
         * invoke lets callers write GeofencingDatabase(driver) as if calling a constructor.
         */
        operator fun invoke(driver: SqlDriver): GeofencingDatabase = GeofencingDatabaseImpl(driver)
    }
}
