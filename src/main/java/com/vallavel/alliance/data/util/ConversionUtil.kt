/*
 * Turns untyped items into concrete model objects by reading each item's __typename field through
 * reflection and passing the item to the matching model's box function. boxList runs each list
 * element through box and keeps only the non-null results. Metadata reaches only Photo and
 * MarketingCard. Items whose type name cannot be read or matched become null.
 */
package com.vallavel.alliance.data.util

import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Configuration
import com.vallavel.alliance.data.models.configuration.Menu
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.data.models.configuration.Navigation
import com.vallavel.alliance.data.models.configuration.NotificationChannel
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.Person
import com.vallavel.alliance.data.models.content.Photo
import com.vallavel.alliance.data.models.content.Player
import timber.log.Timber
import java.util.LinkedList

object ConversionUtil {

    /**
     * Box a list of scalars into a list of concrete classes
     */
    fun boxList(
        items: List<Any?>?,
        metadata: Map<String, Any?> = mutableMapOf()
    ): List<Any> {
        // A null input list gives an empty result list.
        return LinkedList<Any>().apply {
            // Elements that box turns into null are dropped, so the output can be shorter than the
            // input; for example, a photo, a null and an unknown type yield one element.
            items?.forEach { itemBase ->
                box(itemBase, metadata)?.let { add(it) }
            }
        }
    }

    /**
     * Box a base scalar item into a concrete class
     */
    fun box(item: Any?, metadata: Map<String, Any?> = mutableMapOf()): Any? {
        // Ignore null objects
        item ?: return null

        // Determine the type according to the __typename property
        val typeName = getValueForField(item, "__typename")
        // Matching ignores case, so "Photo" and "PHOTO" both reach Photo.box. Connection type
        // names reuse the single-model boxers. MarketingCard gets a group only when metadata
        // "group" is a MarketingCardGroup, otherwise null.
        return when (typeName.lowercase()) {
            "photo" -> Photo.box(item, metadata)
            "person" -> Person.box(item)
            "modelpersonconnection" -> Person.box(item)
            "configuration" -> Configuration.box(item)
            "player" -> Player.box(item)
            "modelplayerconnection" -> Player.box(item)
            "game" -> Game.box(item)
            "media" -> Media.box(item)
            "modelmediaconnection" -> Media.box(item)
            "component" -> Component.box(item)
            "navigation" -> Navigation.box(item)
            "marketingcardgroup" -> MarketingCardGroup.box(item)
            "marketingcard" -> MarketingCard.box(item, metadata["group"] as? MarketingCardGroup)
            "persona" -> Persona.box(item)
            "menu" -> Menu.box(item)
            "menuitem" -> MenuTreeItem.box(item)
            "notificationchannel" -> NotificationChannel.box(item)
            "release" -> AppStoreRelease.box(item)
            "modelgameconnection" -> Game.box(item)
            else -> {
                // This also covers items whose type name could not be read.
                Timber.v("Box - Unknown item type $typeName")
                null
            }
        }
    }

    /**
     * Reflective access to a field value as a string, empty when unavailable
     */
    private fun getValueForField(obj: Any, propName: String): String {
        // getDeclaredField searches only the item's own class, not its superclasses; any
        // reflective failure is swallowed.
        try {
            (obj::class.java.getDeclaredField(propName)).run {
                // Needed so private fields can be read.
                isAccessible = true
                // A null field value becomes an empty string, and any other value is converted
                // with toString.
                return get(obj)?.toString() ?: ""
            }
        } catch (ex: Exception) {
            // do nothing
        }
        return ""
    }


}
