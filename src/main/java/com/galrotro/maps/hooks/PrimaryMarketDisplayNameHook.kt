/*
 * Keeps one shared map from market provider to display name that callers can fill, query and
 * clear; the singleton object holds it, so every caller sees the same overrides.
 */
package com.galrotro.maps.hooks

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object PrimaryMarketDisplayNameHook {
    /**
     * ConcurrentHashMap lets callers on different threads read and write the overrides without
     * their own locking.
     */
    private val displayNameOverrides: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * A null provider has no override, so false is returned without querying the map.
     */
    fun hasOverride(marketProvider: String?): Boolean {
        return marketProvider != null && displayNameOverrides.containsKey(marketProvider)
    }

    fun getOverride(marketProvider: String): String? {
        return displayNameOverrides[marketProvider]
    }

    fun putOverride(
        marketProvider: String,
        displayName: String,
    ) {
        displayNameOverrides[marketProvider] = displayName
    }

    fun clearOverrides() {
        displayNameOverrides.clear()
    }

    /**
     * Merges entries one at a time, so providers missing from the input keep their override, and a
     * provider in both takes the input's name.
     */
    fun putOverrides(primaryMarketDisplayNames: HashMap<String, String>) {
        primaryMarketDisplayNames
            .forEach { (key, value) ->
                putOverride(key, value)
            }
    }
}
