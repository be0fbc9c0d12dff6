package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.sys.util.ReflectionUtil

/** A person of the content graph (a staff member or author). Only its id is read so far. */
class Person(val id: String) {
    /**
     * The id is taken as text whatever its type.
     */
    companion object {
        /** The graph's item, read by its id; null without one. */
        @JvmStatic
        fun box(pItem: Any?): Person? = ReflectionUtil.valueOf(pItem, "id")?.toString()?.let { Person(it) }
    }
}
