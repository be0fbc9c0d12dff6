package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.bootstrap.CoreModule

/**
 * Finds configured components by lookup key: the release components are the app's own, the
 * persona components belong to the current persona; component() asks the persona first.
 */
object ComponentProvider {
    /**
     * This reads CoreModule.configuration, so it throws if called before the Application sets it.
     */
    @JvmStatic
    fun releaseComponent(lookupKey: String): Component? =
        CoreModule.configuration.components.firstOrNull { it.lookupKey == lookupKey }

    @JvmStatic
    fun personaComponent(lookupKey: String): Component? =
        AppPersonaProvider.currentPersona.components.firstOrNull { it.lookupKey == lookupKey }

    /**
     * A null key gives null; a persona component hides a release component with the same key.
     */
    @JvmStatic
    fun component(lookupKey: String?): Component? =
        lookupKey?.let { personaComponent(it) ?: releaseComponent(it) }
}
