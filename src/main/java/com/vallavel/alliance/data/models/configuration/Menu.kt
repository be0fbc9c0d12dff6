package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.util.ReflectionUtil

/** A persona's menu: its entries, the first of which opens when the persona has no initial deep link. */
class Menu(val menuItems: List<Item> = emptyList()) {
    class Item(val deepLink: String)

    companion object {
        /** A menu of the configuration graph: its menu items' deep links, in their positions' order. */
        @JvmStatic
        fun box(pItem: Any?): Menu? {
            pItem ?: return null
            // Sorting by position makes the first entry, the default one, independent of the
            // graph's order; entries that are not MenuTreeItem are dropped.
            val items = ConversionUtil.boxList(ReflectionUtil.valueOf(pItem, "menu_items") as? List<*>)
                .filterIsInstance<MenuTreeItem>().sortedBy { it.position }
            return Menu(items.map { Item(it.deepLink) })
        }
    }
}
