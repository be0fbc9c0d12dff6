package com.vallavel.alliance.sys.providers.analytics

import com.vallavel.alliance.constants.MediaPlayerState
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.redux.actions.MediaStateUpdatedAnalyticsAction
import com.vallavel.alliance.sys.redux.state.TrackingContentType

/**
 * Tracks the playback of one media item (set by init, dropped by clear) and sends its playback
 * events to the store, where the media analytics read them. With no item, events are not sent.
 */
object MediaTracker {
    private var contentType: TrackingContentType? = null
    private var mediaContent: Any? = null
    private var trackingName: String? = null

    /**
     * The previous tracking name is kept; updateTrackingName or clear changes it.
     */
    fun init(contentType: TrackingContentType, mediaContent: Any) {
        this.contentType = contentType
        this.mediaContent = mediaContent
    }

    fun updateTrackingName(name: String?) {
        trackingName = name
    }

    fun start() = send(MediaPlayerState.CONTENT_START)

    fun play() = send(MediaPlayerState.CONTENT_PLAY)

    fun pause() = send(MediaPlayerState.CONTENT_PAUSE)

    fun complete() = send(MediaPlayerState.CONTENT_COMPLETE)

    fun end() = send(MediaPlayerState.CONTENT_END)

    fun clear() {
        contentType = null
        mediaContent = null
        trackingName = null
    }

    private fun send(state: MediaPlayerState) {
        // Events sent before init or after clear are dropped without notice.
        val media = mediaContent ?: return
        // The content type and tracking name may be null and are sent as they are.
        CoreModule.mainStore.dispatchMainThread(MediaStateUpdatedAnalyticsAction(state, media, contentType, trackingName))
    }
}
