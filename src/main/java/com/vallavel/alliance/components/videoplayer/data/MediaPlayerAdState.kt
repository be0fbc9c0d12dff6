package com.vallavel.alliance.components.videoplayer.data

/** The ad a media player is playing: its name, its address, where it is (ms) and its length (s). */
data class MediaPlayerAdState(
    val adName: String? = null,
    val adUrl: String? = null,
    val currentPosition: Long = 0L,
    val duration: Long? = null
)
