package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.sys.util.ReflectionUtil

/** A marketing card of the content graph, in the group it was listed in (if any). Only its id is read so far. */
class MarketingCard(val id: String, val group: MarketingCardGroup?) {
    /**
     * The group comes from the caller, not from the item; null when the card was listed alone.
     */
    companion object {
        /** The graph's item, read by its id; null without one. */
        @JvmStatic
        fun box(pItem: Any?, group: MarketingCardGroup?): MarketingCard? =
            ReflectionUtil.valueOf(pItem, "id")?.toString()?.let { MarketingCard(it, group) }
    }
}
