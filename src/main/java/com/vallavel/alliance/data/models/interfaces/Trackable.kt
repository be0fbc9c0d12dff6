package com.vallavel.alliance.data.models.interfaces

/** An item that analytics report by its own id and title. */
interface Trackable {
    /**
     * Null when the graph gives none; Media reads them from analyticsId and analyticsTitle.
     */
    val analyticsId: String?
    val analyticsTitle: String?
}
