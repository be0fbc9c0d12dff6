// Stand-in of Play services' geofencing client (a device service, not here): it records the geofences and lets a caller deliver their transitions.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Keeps each added geofence with the pending intent it reports to; [deliver] sends that intent a
 * transition as Play services would ([GeofencingEvent.fromIntent] reads it).
 */
class GeofencingClientStandIn : GeofencingClient {
    private class Registered(val geofence: Geofence, val intent: PendingIntent)

    private val registered = java.util.concurrent.ConcurrentHashMap<String, Registered>()

    /** The registered geofences by request id. */
    val geofences: Map<String, Geofence> get() = registered.mapValues { it.value.geofence }

    /**
     * This always succeeds and ignores the request's initial trigger; Play services needs location
     * permission and may report an entering transition at once.
     */
    override fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
        request.geofences.forEach { registered[it.requestId] = Registered(it, intent) }
        return Tasks.forResult(null)
    }

    override fun removeGeofences(requestIds: List<String>): Task<Void> {
        requestIds.forEach { registered.remove(it) }
        return Tasks.forResult(null)
    }

    override fun removeGeofences(intent: PendingIntent): Task<Void> {
        registered.values.removeIf { it.intent == intent }
        return Tasks.forResult(null)
    }

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> =
        ApiKey.getSharedApiKey(LocationServices.API, Api.ApiOptions.NO_OPTIONS, null)

    /** Sends the geofence's [transition] (a `Geofence.GEOFENCE_TRANSITION_*`) to its pending intent. */
    fun deliver(context: Context, requestId: String, transition: Int) {
        val entry = registered.getValue(requestId)
        val geofence = Parcel.obtain().run {
            (entry.geofence as Parcelable).writeToParcel(this, 0)
            marshall().also { recycle() }
        }
        entry.intent.send(
            context, 0,
            Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(geofence)),
        )
    }
}
