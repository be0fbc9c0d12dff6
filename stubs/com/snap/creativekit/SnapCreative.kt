// Stand-in of Snap's Creative Kit (not served): hands a sticker to the camera app through an intent
// (the app itself is not here); with no app to take it, the send fails as not installed.
package com.snap.creativekit

import android.content.Context
import com.snap.creativekit.api.SnapCreativeKitApi
import com.snap.creativekit.media.SnapMediaFactory

object SnapCreative {
    @JvmStatic
    fun getApi(context: Context) = SnapCreativeKitApi(context.applicationContext)

    @JvmStatic
    fun getMediaFactory(context: Context) = SnapMediaFactory()
}
