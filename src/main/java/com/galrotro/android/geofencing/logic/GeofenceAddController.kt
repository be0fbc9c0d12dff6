package com.galrotro.android.geofencing.logic

import com.galrotro.android.geofencing.data.GeofenceRequest
import io.reactivex.Maybe

/** Registers geofences: the Maybe is empty once registered, or holds the error that stopped it. */
interface GeofenceAddController {
    /**
     * A refusal by the geofencing client arrives as the emitted value, never as onError.
     */
    fun addGeofence(geofenceRequest: GeofenceRequest): Maybe<Throwable>
}
