/*
 * Holds one menu entry with its label, deep link, icon and badge data, and builds it from menu
 * item fragment data. box takes an untyped item and pulls a MenuItemFragment out of either of two
 * menu item wrappers. It copies each field with a default for null and turns any sub-menu list
 * into child entries marked as sub-menu items. badgeCount is never set by box, so freshly boxed
 * entries have shouldBadge false.
 */
package com.vallavel.alliance.data.models.configuration

import android.net.Uri
import com.vallavel.alliance.config.fragment.MenuFragment
import com.vallavel.alliance.config.fragment.MenuItemFragment
import com.vallavel.alliance.config.fragment.NavigationFragment

class MenuTreeItem() {
    /**
     * True only for a positive count, so zero or negative counts show no badge.
     */
    val shouldBadge: Boolean
        get() = badgeCount > 0

    /**
     * "-1" marks an id that was never supplied, and box also uses it when the fragment id is null.
     */
    var id: String = "-1"
    var displayName: String = ""
    var deepLink: String = ""
    var iconIdentifier: String = ""
    var iconIsLarge = false
    var badgeCount: Int = 0
    var isCheckable = false
    var imageIsAnimated: Boolean = false
    var hasSubMenu: Boolean = false
    var isSubMenuItem = false
    /**
     * Stays empty unless box finds a sub-menu list, and child entries never get children of their
     * own.
     */
    var subMenuItems: List<MenuTreeItem> = ArrayList()
    var lookupKey: String? = null
    var position: Int = 0

    /**
     * Leaves badge, lookup key, sub-menu and flag fields at their defaults.
     */
    constructor(id: String, displayName: String, deepLink: String, iconIdentifier: String, position: Int) : this() {
        this.id = id
        this.displayName = displayName
        this.deepLink = deepLink
        this.iconIdentifier = iconIdentifier
        this.position = position
    }

    fun deepLinkUri(): Uri = Uri.parse(deepLink)

    // Turns literal "\n" sequences in the display name into real line breaks
    val splitDisplayName: String
        get() = if (displayName.contains("\\n")) displayName.replace("\\n", "\n") else displayName

    // Checks the icon identifier to see if menu item is for inbox data
    val isInboxItem: Boolean
        get() = iconIdentifier == "envelope"

    /**
     * Leaves out subMenuItems and lookupKey, so child entries do not show in this text.
     */
    override fun toString(): String =
        "MiniMenuItem" + '(' +
        "id=" + id +
        ", displayName=" + displayName +
        ", iconIdentifier=" + iconIdentifier +
        ", position=" + position +
        ", badgeCount=" + badgeCount +
        ", shouldBadge=" + shouldBadge +
        ", checkable=" + isCheckable +
        ",iconIsLarge=" + iconIsLarge +
        ", imageIsAnimated=" + imageIsAnimated +
        ", hasSubMenu=" + hasSubMenu +
        ", isSubMenuItem=" + isSubMenuItem +
        ", deepLink=" + deepLink +
        ')'

    companion object {
        @JvmStatic
        fun box(pItem: Any?): MenuTreeItem? {
            // Any input other than the two recognised wrappers gives null here, and box then
            // returns null.
            val _item = getFragmentFromItem(pItem)

            // Ensure that there are no non-null enforcements in place here.
            if (_item != null) {
                return MenuTreeItem().apply {
                    id = _item.id ?: "-1"
                    deepLink = _item.deep_link ?: ""
                    displayName = _item.label ?: ""
                    iconIdentifier = _item.icon_identifier ?: ""
                    iconIsLarge = _item.icon_is_large ?: false
                    // A missing position becomes 100, so an entry with a null position sorts after
                    // one with position 5.
                    position = _item.position ?: 100
                    // Derived from the icon name, so "clock_animated" gives true and a null
                    // identifier gives false.
                    imageIsAnimated = _item.icon_identifier?.contains("animated") ?: false
                    lookupKey = _item.lookup_key
                    val _subMenu = _item.sub_menu_items
                    // An empty but non-null list still sets hasSubMenu to true while subMenuItems
                    // stays empty.
                    if (_subMenu != null) {
                        hasSubMenu = true
                        subMenuItems = loadSubMenuItems(_subMenu)
                    }
                }
            } else {
                return null
            }
        }

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): MenuItemFragment? {
            return if (mItem is MenuFragment.Menu_item) {
                mItem.menuItemFragment
            } else if (mItem is NavigationFragment.Menu_item) {
                mItem.menuItemFragment
            } else {
                null
            }
        }

        @JvmStatic
        private fun loadSubMenuItems(items: List<MenuItemFragment.Sub_menu_item?>): List<MenuTreeItem> {
            // Null entries map to null and mapNotNull drops them, so [a, null, b] yields two
            // children. Children never get a lookupKey or an imageIsAnimated value.
            return items.map { item ->
                item?.let {
                    MenuTreeItem().apply {
                        id = item.id ?: "-1"
                        displayName = item.label ?: ""
                        deepLink = item.deep_link ?: ""
                        hasSubMenu = false
                        isSubMenuItem = true
                        position = item.position ?: 100
                        iconIdentifier = item.icon_identifier ?: ""
                        iconIsLarge = item.icon_is_large ?: false
                    }
                }
            }.mapNotNull { it }
        }
    }
}
