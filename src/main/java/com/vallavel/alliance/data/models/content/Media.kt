package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.type.MediaType

/** A media item (audio or video) of the content graph; duration in seconds. */
class Media(
    val id: String = "",
    val title: String? = null,
    val duration: Long? = null,
    val mediaType: MediaType? = null,
    val isLive: Boolean = false
) {
    var analyticsLabel1: String? = null
    var analyticsLabel2: String? = null
}
