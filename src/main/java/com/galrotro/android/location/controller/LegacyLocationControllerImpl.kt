/*
 * On each subscription, checks whether fine or coarse location permission is granted and, if so,
 * emits the newest last known fix among enabled providers, then completes; nothing is cached or
 * repeated.
 */
package com.galrotro.android.location.controller

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import arrow.core.Option
import io.reactivex.Observable

/** The system's newest last known location, once the app may read it; read when observed. */
class LegacyLocationControllerImpl(private val context: Context) : LegacyLocationController {
    @SuppressLint("MissingPermission")
    override fun observeLocationUpdates(): Observable<Pair<Option<Location>, Boolean>> = Observable.fromCallable {
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers without a fix are dropped and the latest by time wins; with none left the
        // location is empty even when permitted.
        val location = if (permitted) manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time } else null
        Option.fromNullable(location) to permitted
    }
}
