package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.sys.util.ReflectionUtil

/** A game of the content graph. Only its id is read so far. */
class Game(val id: String) {
    /**
     * The id is taken as text whatever its type, e.g. 42 as "42".
     */
    companion object {
        /** The graph's item, read by its id; null without one. */
        @JvmStatic
        fun box(pItem: Any?): Game? = ReflectionUtil.valueOf(pItem, "id")?.toString()?.let { Game(it) }
    }
}
