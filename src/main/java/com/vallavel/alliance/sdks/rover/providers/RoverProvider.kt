/*
 * Wraps the Rover SDK's inbox for the rest of the app and opens NotificationCenterActivity. init
 * registers an instance under the key "rover", and NotificationCenterFragment looks the provider
 * up by that key.
 */
package com.vallavel.alliance.sdks.rover.providers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import io.rover.sdk.notifications.Inbox
import io.rover.sdk.notifications.InboxMessage

/** The Rover inbox: its messages, marking them read, and the notification center screen. */
class RoverProvider : LaunchableSdkProvider {

    fun messages(): List<InboxMessage> = Inbox.messages()

    fun markAllMessagesAsRead() {
        Inbox.markAllAsRead()
    }

    override fun launch(context: Context?, args: Bundle?) {
        // A null context does nothing.
        context ?: return
        val intent = Intent(context, NotificationCenterActivity::class.java)
        args?.let { intent.putExtras(it) }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun init(context: Context) {
            // The context is unused here; each call builds a fresh RoverProvider and hands it to
            // ProviderManager under "rover".
            ProviderManager.addSdkProvider("rover", RoverProvider())
        }
    }
}
