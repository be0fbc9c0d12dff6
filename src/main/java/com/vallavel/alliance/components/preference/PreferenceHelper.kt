package com.vallavel.alliance.components.preference

import android.content.Context
import androidx.preference.Preference

/** Builds preferences for showing data. */
object PreferenceHelper {
    /** One plain preference a value: the key as title, the value as summary, in the map's order. */
    @JvmStatic
    fun generatePreferenceDataListFromMap(context: Context?, data: Map<String, Any?>): List<Preference> {
        context ?: return emptyList()
        return data.map { (key, value) ->
            Preference(context).apply {
                this.key = key
                title = key
                summary = value?.toString()
                isIconSpaceReserved = false
            }
        }
    }
}
