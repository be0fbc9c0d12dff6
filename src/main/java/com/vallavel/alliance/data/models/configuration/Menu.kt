package com.vallavel.alliance.data.models.configuration

/** A persona's menu: its entries, the first of which opens when the persona has no initial deep link. */
class Menu(val menuItems: List<Item> = emptyList()) {
    class Item(val deepLink: String)
}
