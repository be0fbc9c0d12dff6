package com.galrotro.android.geofencing.logic

import io.reactivex.Completable

/** Unregisters and forgets every geofence that carries a tag. */
interface GeofenceRemovalController {
    /**
     * Removes both the stored rows and the client's registrations for those ids.
     */
    fun removeGeofencesByTag(tag: String): Completable
}
