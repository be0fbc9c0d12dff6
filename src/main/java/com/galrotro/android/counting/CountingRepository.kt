package com.galrotro.android.counting

import android.content.SharedPreferences

/** A counter kept in [preferences] under [key], so each number is handed out once across runs. */
class CountingRepository(private val preferences: SharedPreferences, private val key: String) {
    @Synchronized
    fun getAndIncrement(): Int {
        val value = preferences.getInt(key, 0)
        // apply() writes asynchronously. @Synchronized keeps two callers from reading the same
        // value.
        preferences.edit().putInt(key, value + 1).apply()
        return value
    }
}
