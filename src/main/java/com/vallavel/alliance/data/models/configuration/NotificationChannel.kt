package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.sys.util.ReflectionUtil

/** A notification channel of the configuration graph, which the user can subscribe to. Only its id is read so far. */
class NotificationChannel(val id: String) {
    /**
     * The id is taken as text whatever its type, so a numeric 7 becomes "7".
     */
    companion object {
        /** The graph's item, read by its id; null without one. */
        @JvmStatic
        fun box(pItem: Any?): NotificationChannel? = ReflectionUtil.valueOf(pItem, "id")?.toString()?.let { NotificationChannel(it) }
    }
}
