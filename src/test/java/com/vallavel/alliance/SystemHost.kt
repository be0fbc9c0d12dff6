package com.vallavel.alliance

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import com.vallavel.alliance.components.audioplayer.AudioService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Does for the app what Android does on a device and Robolectric leaves out: installs the
 * manifest's content providers (Picasso's gives it its context), and runs the AudioService: each
 * start the app asks for reaches it (created first), and a bind gets its binder.
 */
class SystemHost(private val app: Application) {
    /** The running service, and the one the next bind and start get once it has stopped itself. */
    private var current: ServiceController<AudioService>? = null
    private var next = newService()
    private var starts = 0

    init {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    private fun newService() = Robolectric.buildService(AudioService::class.java).also {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java), it.get().onBind(Intent()))
    }

    /** Runs the AudioService starts asked for since the last call; a service that stopped itself is followed by a new one. */
    fun runStarts() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != AudioService::class.java.name) continue
            if (current.let { it == null || shadowOf(it.get()).isStoppedBySelf }) {
                current = next.create()
                next = newService()
            }
            current!!.startCommand(0, ++starts)
        }
    }
}
