/*
 * Initializes the Mapbox SDK with the app's access token after writing a private preference that
 * turns off Mapbox crash reporting. invoke forwards to init, which Java code can also call
 * statically.
 */
package com.galrotro.android.mapbox

import android.app.Application
import android.content.Context
import com.mapbox.mapboxsdk.Mapbox
import com.galrotro.android.contract.initializable.AppInitializable

object MapboxInitializer : AppInitializable {

    override fun invoke(application: Application) {
        init(application)
    }

    @JvmStatic
    fun init(appContext: Context) {
        // Determines whether Mapbox has been initialized yet
        val isMapboxInitialized = runCatching { Mapbox.getAccessToken() }.getOrNull() != null

        // Prevent Mapbox from crash-reporting to their analytics
        appContext
            .getSharedPreferences("MapboxCrashReporterPrefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("mapbox.crash.enable", false)
            .apply()

        // getInstance runs only when no access token can be read, so repeated calls don't
        // reinitialize the SDK. A throwing getAccessToken counts as not initialized.
        if (!isMapboxInitialized) {
            Mapbox.getInstance(appContext.applicationContext, appContext.getString(R.string.sg_mapbox_access_token))
        }
    }
}
