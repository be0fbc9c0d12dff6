package com.vallavel.alliance.sys.util

import android.content.Context
import com.vallavel.alliance.sys.bootstrap.CoreModule

/** The app's own settings store. */
object PreferenceUtil {
    private val prefs
        get() = CoreModule.appContext.getSharedPreferences("alliance_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    /** Stores a Long, Int, Boolean or String (anything else as its text); null removes the key. commit writes at once. */
    @JvmStatic
    fun put(key: String, value: Any?, commit: Boolean) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        if (commit) editor.commit() else editor.apply()
    }
}
