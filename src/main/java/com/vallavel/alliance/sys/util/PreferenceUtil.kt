/*
 * Reads and writes typed values in the app's default shared preferences.
 */
package com.vallavel.alliance.sys.util

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.vallavel.alliance.sys.bootstrap.CoreModule

/** The app's default shared preferences. A null value removes the key; commit writes at once. */
object PreferenceUtil {
    /**
     * Looked up on each use, so CoreModule.appContext must be set before the first call.
     */
    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(CoreModule.appContext)

    @JvmStatic
    @JvmOverloads
    fun put(key: String, value: Any?, commit: Boolean = false) {
        val editor = prefs.edit()
        // Null is checked first, so it removes the key. Set elements are stored through toString.
        // Any other type is stored as text, e.g. a Double 1.5 becomes "1.5" and can be read back
        // only with getString.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> editor.putString(key, value.toString())
        }
        // commit writes synchronously and its result is ignored; apply writes in the background.
        if (commit) editor.commit() else editor.apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * A missing key reads as an empty set, so callers can add to the result directly.
     */
    @JvmStatic
    fun getStringSet(key: String): Set<String> = prefs.getStringSet(key, null) ?: emptySet()
}
