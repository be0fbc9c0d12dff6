package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.constants.MediaPlayerState
import com.vallavel.alliance.sys.redux.state.TrackingContentType

/** A playback event (start, play, pause, complete, end) of the tracked media item. */
data class MediaStateUpdatedAnalyticsAction(
    val mediaState: MediaPlayerState,
    val media: Any?,
    val contentType: TrackingContentType?,
    val trackName: String?
) : TrackingAction
