/*
 * Defers all work until subscription, so each subscription stores and registers a separate
 * geofence under a fresh UUID. The row and its tags are written before the client is called, so
 * they already exist under that id when the client reports a transition.
 */
package com.galrotro.android.geofencing.logic

import android.app.PendingIntent
import com.galrotro.android.geofencing.data.GeofenceRequest
import com.galrotro.android.geofencing.database.GeofencingDatabase
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import io.reactivex.Maybe
import java.util.UUID

/**
 * Keeps the geofence (with its payload and tags) under a new id, then registers it with the
 * geofencing client, whose transitions go to [transitionIntent]. A geofence the client refuses is
 * forgotten again.
 */
class GeofenceAddControllerImpl(
    private val geofencingClient: GeofencingClient,
    private val database: GeofencingDatabase,
    private val transitionIntent: PendingIntent,
    private val now: () -> Long = System::currentTimeMillis,
) : GeofenceAddController {

    override fun addGeofence(geofenceRequest: GeofenceRequest): Maybe<Throwable> = Maybe.defer {
        val id = UUID.randomUUID().toString()
        // The inserts run in one transaction, so a failure partway stores neither the geofence nor
        // any of its tags.
        database.transaction {
            database.geofenceQueries.insertGeofence(
                id, geofenceRequest.radiusMeters, geofenceRequest.latitude, geofenceRequest.longitude,
                geofenceRequest.deliverBy?.time, geofenceRequest.loiteringDelayMillis,
                geofenceRequest.notificationResponsivenessMillis, geofenceRequest.payload,
            )
            geofenceRequest.tags.forEach { database.tagQueries.insertTag(id, it) }
        }
        val geofence = Geofence.Builder()
            .setRequestId(id)
            .setCircularRegion(geofenceRequest.latitude, geofenceRequest.longitude, geofenceRequest.radiusMeters.toFloat())
            .setExpirationDuration(geofenceRequest.deliverBy?.let { it.time - now() } ?: Geofence.NEVER_EXPIRE)
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT or
                    (if (geofenceRequest.loiteringDelayMillis != null) Geofence.GEOFENCE_TRANSITION_DWELL else 0)
            )
            .setNotificationResponsiveness(geofenceRequest.notificationResponsivenessMillis.toInt())
            .apply { geofenceRequest.loiteringDelayMillis?.let { setLoiteringDelay(it.toInt()) } }
            .build()
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofence(geofence)
            .build()
        Maybe.create<Throwable> { emitter ->
            geofencingClient.addGeofences(request, transitionIntent).addOnCompleteListener(Runnable::run) { task ->
                val error = task.exception
                if (error == null) {
                    emitter.onComplete()
                } else {
                    database.transaction {
                        database.geofenceQueries.deleteById(id)
                        database.tagQueries.deleteByGeofenceId(id)
                    }
                    // The failure is emitted as the Maybe's value rather than through onError,
                    // after its stored rows are deleted; an empty completion means success.
                    emitter.onSuccess(error)
                }
            }
        }
    }
}
