package com.vallavel.alliance.constants

/** What a media player just did, as tracked. */
enum class MediaPlayerState {
    CONTENT_START, CONTENT_PLAY, CONTENT_PAUSE, CONTENT_COMPLETE, CONTENT_END,
    AD_STARTED, AD_PLAYING, AD_PAUSED, AD_COMPLETE
}
