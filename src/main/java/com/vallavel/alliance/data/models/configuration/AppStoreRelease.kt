package com.vallavel.alliance.data.models.configuration

/** The app release's configuration: its components, found by lookup key. */
class AppStoreRelease(val components: List<Component> = emptyList()) {
    fun component(lookupKey: String): Component? = components.firstOrNull { it.lookupKey == lookupKey }
}
