package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.models.interfaces.Trackable
import com.vallavel.alliance.sys.util.ReflectionUtil

/** A media item (audio or video) of the content graph; duration in seconds. */
class Media(
    override val id: String = "",
    val title: String? = null,
    val duration: Long? = null,
    val mediaType: MediaType? = null,
    val isLive: Boolean = false
) : IContent, Trackable {
    /**
     * Set by box after construction; each stays null or false when the graph omits it.
     */
    var analyticsLabel1: String? = null
    var analyticsLabel2: String? = null
    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    var mediaUrl: String? = null
    var imageUrl: String? = null
    var url: String? = null
    var streamType: String? = null
    var excludeFromList: Boolean = false
    var currentlyPlaying: Boolean = false

    /** A live item (a game in progress) is what the graph calls in progress. */
    val isInProgress: Boolean get() = isLive

    /**
     * Hidden exactly when the graph set excludeFromList to true.
     */
    override fun isHidden(): Boolean = excludeFromList

    override val accessibilityText: String? get() = title

    companion object {
        /** A media item of the graph (any generated type with its fields) read field by field; null without an id. */
        @JvmStatic
        fun box(pItem: Any?): Media? {
            val id = ReflectionUtil.valueOf(pItem, "id")?.toString() ?: return null
            fun text(name: String) = ReflectionUtil.valueOf(pItem, name)?.toString()
            return Media(
                id = id,
                title = text("title"),
                duration = (ReflectionUtil.valueOf(pItem, "duration") as? Number)?.toLong(),
                mediaType = text("type")?.let { MediaType.safeValueOf(it) },
                isLive = ReflectionUtil.valueOf(pItem, "isInProgress") == true
            ).apply {
                mediaUrl = text("mediaUrl")
                imageUrl = text("imageUrl")
                url = text("url")
                streamType = text("streamType")
                // As with isLive, only a boolean true hides the item.
                excludeFromList = ReflectionUtil.valueOf(pItem, "excludeFromList") == true
                analyticsId = text("analyticsId")
                analyticsTitle = text("analyticsTitle")
                analyticsLabel1 = text("analyticsLabel1")
                analyticsLabel2 = text("analyticsLabel2")
            }
        }
    }
}
