/*
 * Wraps one MenuTreeItem as a menu row. Its id, label, icon identifier and deep link are copied
 * once at construction, and view state is kept on top of them. Checked, hidden and enabled share
 * one bit field, while separator, submenu-open, depth and icon display are plain fields. Items are
 * built only through fromMenuTreeItem, and the submenu list is assigned afterwards. Background
 * color and spoken label are worked out on each call from the group id, the theme color and the
 * open state.
 */
package com.vallavel.alliance.components.menu

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.util.DesignUtils
import com.vallavel.alliance.ui.util.ContentDescriptionHelper
import java.util.LinkedList

class MenuItem private constructor(gid: String, menuTreeItem: MenuTreeItem, showIcons: Boolean, treeDepth: Int){
    private var isSeparator: Boolean = false
    /**
     * Bit masks for flags; each state owns one bit, so a setter can change it without touching the
     * others.
     */
    private val CHECKABLE = 0x00001
    private val CHECKED = 0x00002
    private val HIDDEN = 0x00004
    private val ENABLED = 0x00008

    fun isSeparator(): Boolean {
        return isSeparator
    }

    fun setSeparator(isSeparator: Boolean) {
        this.isSeparator = isSeparator
    }

    /**
     * Starts as 0x9: checkable and enabled, unchecked, and visible because HIDDEN is clear.
     */
    private var flags = CHECKABLE or ENABLED

    private var item: MenuTreeItem
    private var groupId: String
    private var submenuOpen: Boolean = false

    private var mDepth: Int

    val id: String
    val displayName: String
    val iconIdentifier: String
    val link: String
    val isInGroup: Boolean

    var shouldShowIcon: Boolean

    var menu: AllianceMenu? = null
    var submenu: List<MenuItem>
    var depth: Int
        get() = mDepth
        set(value) {
            mDepth = value
        }

    companion object {
        @JvmStatic
        fun fromMenuTreeItem(gid: String, menuTreeItem: MenuTreeItem, showIcons: Boolean = false, depth: Int = 0): MenuItem {
           return MenuItem(gid, menuTreeItem, showIcons, depth)
        }
    }

    init {
        item = menuTreeItem
        groupId = gid
        id = item.id
        displayName = item.displayName
        iconIdentifier = item.iconIdentifier
        link = item.deepLink
        // Starts empty, so isSubmenu and hasSubmenu report false until a list is assigned.
        submenu = LinkedList()
        mDepth = treeDepth
        // A group id of "-1", in any letter case, marks an item outside any group; any other value
        // counts as grouped.
        isInGroup = !groupId.equals("-1", true)
        shouldShowIcon = showIcons
    }

    /**
     * returns true if item is checked.
     *
     * @return true if item is checked.
     */
    val isChecked: Boolean
        get() = flags and CHECKED == CHECKED
    /**
     * returns true if item is visible.
     *
     * @return true if item is visible.
     */
    val isVisible: Boolean
        get() = flags and HIDDEN == 0

    val isSubmenu: Boolean
        get() = !submenu.isEmpty()
    /**
     * returns true if this item is enabled.
     *
     * @return if this item is enabled.
     */
    val isEnabled: Boolean
        get() = flags and ENABLED != 0

    /**
     * Sets enabled-ness of this item.
     *
     * @param enabled if this item is enabled.
     */
    fun setEnabled(enabled: Boolean) {
        flags = if (enabled) {
            flags or ENABLED
        } else {
            flags and ENABLED.inv()
        }
    }

    /**
     * Sets checked-ness of this item.
     *
     * @param checked if this item is checked.
     */
    fun setChecked(checked: Boolean) {
        // Clears the CHECKED bit, then sets it again only when checked; from the default 0x9,
        // setChecked(true) gives 0xB and setChecked(false) gives 0x9 again.
        flags = (if (checked) CHECKED else 0) or (flags and CHECKED.inv())
    }

    /**
     * Set visible-ness of this item.
     *
     * @param shown if this item is shown.
     */
    fun setVisible(shown: Boolean) {
        // HIDDEN works the other way round: showing clears the bit. From 0x9, setVisible(false)
        // gives 0xD, and 0xD and 0x4 is 4, so isVisible reports false.
        flags = (if (shown) 0 else HIDDEN) or (flags and HIDDEN.inv())
    }

    fun setSubmenuOpen(open: Boolean) {
        submenuOpen = open
    }

    fun isSubmenuOpened(): Boolean {
        return submenuOpen
    }

    fun hasSubmenu(): Boolean {
        return !submenu.isEmpty()
    }

    fun getBackgroundColor(): Int {
        // Items outside a group get a transparent background; only grouped items get a submenu
        // shade.
        if(!isInGroup) {
            return android.R.color.transparent
        }

        // When isColorDark reports the menu list background as dark, the lighten resource is
        // returned, otherwise the darken one.
        val isLightShade = DesignUtils.isColorDark(ColorProvider.getColor("persona_menu.list_background_color"))
        return if (isLightShade) {
            R.color.submenu_background_lighten
        } else {
            R.color.submenu_background_darken
        }
    }

    fun getAccessibilityText(): String {
        var accessibilityText = StringBuilder()
        val traitedLabel = ContentDescriptionHelper.getTraitedLabel(item.displayName)
        accessibilityText.append(traitedLabel)

        // Whether a state word is added at all depends on the tree item's hasSubMenu flag, not on
        // the submenu list; the open state set by setSubmenuOpen picks expanded or collapsed.
        if(item.hasSubMenu) {
            if(isSubmenuOpened()) {
                accessibilityText.append(LanguageProvider.getString(R.string.expanded))
                accessibilityText.append('.')
            } else {
                accessibilityText.append(LanguageProvider.getString(R.string.collapsed))
                accessibilityText.append('.')
            }
        }

        return accessibilityText.toString()
    }

}
