package com.vallavel.alliance.data.models.interfaces

/** A content item of the content graph as lists and sharing see it: its id, whether it is hidden, its spoken text. */
interface IContent {
    /**
     * Media uses "" when built without an id.
     */
    val id: String
    fun isHidden(): Boolean
    /**
     * Null when there is no text to speak, as for a Media without a title.
     */
    val accessibilityText: String?
}
