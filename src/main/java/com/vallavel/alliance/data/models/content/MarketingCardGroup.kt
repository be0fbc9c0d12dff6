package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.sys.util.ReflectionUtil

/** A group of marketing cards of the content graph. Only its id is read so far. */
class MarketingCardGroup(val id: String) {
    /**
     * Any id value counts, by its text; an empty text still makes a group.
     */
    companion object {
        /** The graph's item, read by its id; null without one. */
        @JvmStatic
        fun box(pItem: Any?): MarketingCardGroup? = ReflectionUtil.valueOf(pItem, "id")?.toString()?.let { MarketingCardGroup(it) }
    }
}
