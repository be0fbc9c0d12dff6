package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.type.MediaType

/** A piece of audio or video content; duration in seconds. */
data class Media(
    val id: String = "",
    val title: String? = null,
    val duration: Long? = null,
    val mediaType: MediaType? = null,
    val isLive: Boolean = false
)
