package com.galrotro.java.util

/**
 * Unlike getOrDefault, a missing key is written into the map.
 */
object Maps {
    /**
     * The value under [key]; when there is none, [defaultValue] is stored there and returned.
     */
    @JvmStatic
    fun <K, V> getWithDefault(map: MutableMap<K, V>, key: K, defaultValue: V): V =
        map.getOrPut(key) { defaultValue }
}
