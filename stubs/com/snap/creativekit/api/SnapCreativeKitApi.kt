// Stand-in of Snap's Creative Kit (not served): opens the camera app's live camera with the content.
package com.snap.creativekit.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.snap.creativekit.models.SnapLiveCameraContent

class SnapCreativeKitApi internal constructor(private val context: Context) {

    fun openLiveCamera(content: SnapLiveCameraContent) {
        send(content)
    }

    fun sendWithCompletionHandler(content: SnapLiveCameraContent, callback: SnapCreativeKitCompletionCallback) {
        if (send(content)) callback.onSendSuccess() else callback.onSendFailed(SnapCreativeKitSendError.SNAPCHAT_NOT_INSTALLED)
    }

    private fun send(content: SnapLiveCameraContent): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("snapchat://camera"))
            .putExtra("attachmentUrl", content.attachmentUrl)
            .putExtra("sticker", content.snapSticker?.file?.path)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }
}

interface SnapCreativeKitCompletionCallback {
    fun onSendSuccess()
    fun onSendFailed(error: SnapCreativeKitSendError)
}

enum class SnapCreativeKitSendError { SNAPCHAT_NOT_INSTALLED }
