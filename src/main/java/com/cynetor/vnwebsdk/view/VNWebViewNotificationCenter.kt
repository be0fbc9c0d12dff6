package com.cynetor.vnwebsdk.view

import android.util.Log

/** Posts the web view's notifications with their data; each is written to the log. */
object VNWebViewNotificationCenter {
    private const val TAG = "VNWebViewNotification"

    fun postNotification(notification: VNWebViewNotification, data: Map<String, Any>) {
        // Only logs: no observer is called, and data is written out in full.
        Log.i(TAG, "${notification.name} $data")
    }
}
