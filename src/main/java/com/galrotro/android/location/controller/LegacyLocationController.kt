package com.galrotro.android.location.controller

import android.location.Location
import arrow.core.Option
import io.reactivex.Observable

/**
 * The device's location as it changes: each update is the location (none while unknown) and
 * whether the app may read it.
 */
interface LegacyLocationController {
    /**
     * The Boolean tells a missing permission apart from a location not yet known.
     */
    fun observeLocationUpdates(): Observable<Pair<Option<Location>, Boolean>>
}
