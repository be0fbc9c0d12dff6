package com.vallavel.alliance

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import com.vallavel.alliance.components.audioplayer.AudioService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does for the app what Android does on a device and Robolectric leaves out: installs the
 * manifest's content providers (Picasso's gives it its context), binds the AudioService with its
 * binder, and runs each start of it the app asks for (creating it first).
 */
class SystemHost(private val app: Application) {
    private val service = Robolectric.buildService(AudioService::class.java)
    private var created = false
    private var starts = 0

    init {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java), service.get().onBind(Intent()))
    }

    /** Runs the AudioService starts asked for since the last call. */
    fun runStarts() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != AudioService::class.java.name) continue
            if (!created) service.create().also { created = true }
            service.startCommand(0, ++starts)
        }
    }
}
