package com.galrotro.android.dayofevent.widgets.directions.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * The device's last known location for the map widget, from the system's location providers. It
 * is read only once the location permission is granted.
 */
class MapWidgetLocationClient @Inject constructor() {
    private var context: Context? = null
    private var permitted = false

    fun bind(context: Context) {
        this.context = context.applicationContext
    }

    fun permissionGranted() {
        permitted = true
    }

    /** The newest of the providers' last known locations; empty without one or before the grant. */
    @SuppressLint("MissingPermission")
    fun lastLocation(): Maybe<Location> = Maybe.fromCallable {
        val manager = context?.takeIf { permitted }?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        manager?.getProviders(true).orEmpty().mapNotNull { manager?.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
