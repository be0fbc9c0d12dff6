/*
 * Reports the device's freshest cached location to a callback, without asking for a new fix.
 */
package com.vallavel.alliance.sys.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

object GeocodeUtil {
    /** The newest last known location of the device's providers; null without location permission. */
    @JvmStatic
    fun getLocation(context: Context, handler: (Location?) -> Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            handler(null)
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers with no cached fix are dropped, and the newest fix by time wins. The handler
        // runs at once, with null when no provider has a fix.
        handler(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
    }
}
