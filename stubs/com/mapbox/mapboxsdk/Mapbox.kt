// Stand-in of Mapbox's Maps SDK v9 (not served): the entry point keeps the access token; see maps/MapView.kt.
package com.mapbox.mapboxsdk

import android.content.Context

/** The SDK's instance: set once by [getInstance], which keeps the access token. */
class Mapbox private constructor(val context: Context, private val accessToken: String?) {

    companion object {
        private var instance: Mapbox? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, accessToken: String?): Mapbox =
            instance ?: Mapbox(context.applicationContext, accessToken).also { instance = it }

        /** The token given to [getInstance]; null before it. */
        @JvmStatic
        fun getAccessToken(): String? = instance?.accessToken
    }
}
