package com.vallavel.alliance.constants

/** The playback events of a media item, as the media analytics receive them. */
enum class MediaPlayerState {
    /**
     * Content events come first, then the ad events; ordinals follow this order.
     */
    CONTENT_START,
    CONTENT_PLAY,
    CONTENT_PAUSE,
    CONTENT_COMPLETE,
    CONTENT_END,
    AD_STARTED,
    AD_PLAYING,
    AD_PAUSED,
    AD_COMPLETE
}
