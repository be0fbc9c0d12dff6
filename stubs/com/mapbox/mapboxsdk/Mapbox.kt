// Stand-in of Mapbox's Maps SDK v9 (not served): the entry point keeps the access token; see maps/MapView.kt.
package com.mapbox.mapboxsdk

import android.content.Context

/** The SDK's instance: made once by [getInstance], which keeps the access token it is given last. */
class Mapbox private constructor(val context: Context) {
    private var accessToken: String? = null

    companion object {
        private var instance: Mapbox? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, accessToken: String?): Mapbox =
            (instance ?: Mapbox(context.applicationContext)).also { it.accessToken = accessToken; instance = it }

        /** The token given to [getInstance]; null before it. */
        @JvmStatic
        fun getAccessToken(): String? = instance?.accessToken
    }
}
