/*
 * Turns a geofencing broadcast into calls on two subclass hooks. An event with an error goes to
 * onError, with the status code's text as the message. A known transition is mapped to the enum,
 * and each triggering geofence's stored JSON is looked up by its request id and passed to
 * onTransitionReceived.
 */
package com.galrotro.android.geofencing.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.geofencing.database.GeofencingDatabase
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent

/**
 * Receives the geofencing client's transition broadcasts and hands each triggering geofence's
 * transition on with the payload it was registered with.
 */
abstract class GeofenceTransitionReceiver : BroadcastReceiver() {

    enum class GeofenceTransition { ENTER, EXIT, DWELL }

    abstract fun onTransitionReceived(context: Context, geofenceTransition: GeofenceTransition, payload: String?)

    abstract fun onError(context: Context, throwable: Throwable)

    override fun onReceive(context: Context, intent: Intent) {
        // An intent that carries no geofencing event is dropped without any call.
        val event = GeofencingEvent.fromIntent(intent) ?: return
        if (event.hasError()) {
            onError(context, IllegalStateException(GeofenceStatusCodes.getStatusCodeString(event.errorCode)))
            return
        }
        // Any other transition code ends the broadcast here, with no call to either hook.
        val transition = when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> GeofenceTransition.ENTER
            Geofence.GEOFENCE_TRANSITION_EXIT -> GeofenceTransition.EXIT
            Geofence.GEOFENCE_TRANSITION_DWELL -> GeofenceTransition.DWELL
            else -> return
        }
        // The database is fetched only once the event is known to be usable.
        val database = GalroTroDaggerUtils.getMainComponent<GeofencingDatabase>(context)
        // There is one call per triggering geofence. A geofence with no stored row is passed on
        // with a null payload, and a null triggering list makes no calls.
        event.triggeringGeofences.orEmpty().forEach { geofence ->
            val payload = database.geofenceQueries.selectById(geofence.requestId).executeAsOneOrNull()?.jsonDocument
            onTransitionReceived(context, transition, payload)
        }
    }
}
