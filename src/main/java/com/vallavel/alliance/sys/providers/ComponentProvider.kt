package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component

/** The configured components by lookup key, from the app release's configuration. */
object ComponentProvider {
    @JvmStatic
    fun component(lookupKey: String): Component? = releaseComponent(lookupKey)

    @JvmStatic
    fun releaseComponent(lookupKey: String): Component? = AppPersonaProvider.getAppStoreRelease().component(lookupKey)
}
