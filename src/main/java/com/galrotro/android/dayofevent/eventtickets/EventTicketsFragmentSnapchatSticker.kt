/*
 * Sends a live-camera sticker through the fragment's Snap Creative Kit API, showing an error only
 * if the send fails.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.snap.creativekit.api.SnapCreativeKitCompletionCallback
import com.snap.creativekit.api.SnapCreativeKitSendError
import com.snap.creativekit.models.SnapLiveCameraContent

suspend fun EventTicketsFragment.sendSnapchatSticker(content: SnapLiveCameraContent) {
  // When the API is null the call is skipped and no error is shown.
  snapCreativeKitApi?.sendWithCompletionHandler(content,
    object : SnapCreativeKitCompletionCallback {
      override fun onSendFailed(error: SnapCreativeKitSendError) {
        showError(R.string.sg_open_snapchat_general_error)
      }

      override fun onSendSuccess() {
      }

    })
}
