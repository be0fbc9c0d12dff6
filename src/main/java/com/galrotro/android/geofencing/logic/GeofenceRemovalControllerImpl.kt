/*
 * Removes the geofences that carry a tag. It looks up their ids, then deletes their rows and tag
 * links in one database transaction, then asks the geofencing client to unregister the same ids.
 * Because of defer, all of this runs at subscription, and each subscriber repeats the lookup.
 */
package com.galrotro.android.geofencing.logic

import com.galrotro.android.geofencing.database.GeofencingDatabase
import com.google.android.gms.location.GeofencingClient
import io.reactivex.Completable

class GeofenceRemovalControllerImpl(
    private val geofencingClient: GeofencingClient,
    private val database: GeofencingDatabase,
) : GeofenceRemovalController {

    /** Completes at once when no geofence carries the tag. */
    override fun removeGeofencesByTag(tag: String): Completable = Completable.defer {
        val ids = database.tagQueries.selectGeofenceIdsByTag(tag).executeAsList()
        if (ids.isEmpty()) return@defer Completable.complete()
        // The rows go before the client is asked, so an error from the client arrives after the
        // database no longer holds them.
        database.transaction {
            ids.forEach {
                database.geofenceQueries.deleteById(it)
                database.tagQueries.deleteByGeofenceId(it)
            }
        }
        // Finishes with the task's outcome. The listener runs on whichever thread completes the
        // task, since Runnable::run is its executor.
        Completable.create { emitter ->
            geofencingClient.removeGeofences(ids).addOnCompleteListener(Runnable::run) { task ->
                task.exception?.let(emitter::onError) ?: emitter.onComplete()
            }
        }
    }
}
