package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.util.ReflectionUtil

/** The app release's configuration: its components, found by lookup key. */
class AppStoreRelease(val components: List<Component> = emptyList()) {
    /**
     * Null when no component has the key; with duplicate keys the first in list order wins.
     */
    fun component(lookupKey: String): Component? = components.firstOrNull { it.lookupKey == lookupKey }

    companion object {
        /** A release of the configuration graph: its components. */
        @JvmStatic
        fun box(pItem: Any?): AppStoreRelease? {
            pItem ?: return null
            // Items that do not box into a Component are dropped.
            return AppStoreRelease(ConversionUtil.boxList(ReflectionUtil.valueOf(pItem, "components") as? List<*>)
                .filterIsInstance<Component>())
        }
    }
}
