/*
 * Builds a navigation model from a component fragment that wraps a navigation fragment. box
 * unwraps the fragment and copies its id and type. It converts the menu item list through
 * ConversionUtil.boxList and keeps only the results that are MenuTreeItem. Input of any other kind
 * gives null.
 */
package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.config.fragment.ComponentFragment
import com.vallavel.alliance.config.fragment.NavigationFragment
import com.vallavel.alliance.data.util.ConversionUtil

class Navigation {
    var id: String? = null
    var navigationType: String = ""
    var menu: List<MenuTreeItem> = ArrayList()

    companion object {
        @JvmStatic
        fun box(pItem: Any?): Navigation? {
            val _item = getFragmentFromItem(pItem)

            // Ensure that there are no non-null enforcements in place here.
            if (_item != null) {
                return Navigation().apply {
                    id = _item.id
                    // A null type becomes an empty string, while a null id stays null.
                    navigationType = _item.type ?: ""
                    menu = getMenuItems(_item.menu_items)
                }
            } else {
                return null
            }
        }

        /**
         * Convert [NavigationFragment.Menu_item] list to [MenuTreeItem] list
         */
        @JvmStatic
        private fun getMenuItems(menuItems: List<NavigationFragment.Menu_item>?): List<MenuTreeItem> {
            // Any element that boxList does not turn into a MenuTreeItem is dropped by the safe
            // cast instead of throwing.
            return ConversionUtil.boxList(menuItems).mapNotNull { menuItem ->
                menuItem as? MenuTreeItem
            }
        }

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): NavigationFragment? {
            // Any other input type, including null, returns null.
            return if (mItem is ComponentFragment.Navigation) {
                mItem.navigationFragment
            } else {
                null
            }
        }
    }
}
