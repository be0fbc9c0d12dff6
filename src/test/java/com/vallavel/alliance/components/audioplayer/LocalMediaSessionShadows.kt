package com.vallavel.alliance.components.audioplayer

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/*
 * Robolectric has no system media-session service: these shadows hand a session's metadata,
 * playback state and commands to its controllers in this process, as the service does on a device.
 */

@Implements(MediaSession::class)
class LocalMediaSession : ShadowMediaSession() {
    var sessionMetadata: MediaMetadata? = null
    var sessionState: PlaybackState? = null
    var sessionCallback: MediaSession.Callback? = null

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) { sessionMetadata = metadata; current = this }

    @Implementation
    protected fun setPlaybackState(state: PlaybackState?) { sessionState = state; current = this }

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) { sessionCallback = callback; current = this }

    @Implementation
    protected fun release() { if (current === this) current = null }

    companion object {
        /** The app's one session (the audio service's). */
        var current: LocalMediaSession? = null
    }
}

@Implements(MediaController::class)
class LocalMediaController : ShadowMediaController() {
    @Implementation
    override fun getMetadata(): MediaMetadata? = LocalMediaSession.current?.sessionMetadata

    @Implementation
    override fun getPlaybackState(): PlaybackState? = LocalMediaSession.current?.sessionState
}

@Implements(MediaController.TransportControls::class)
class LocalTransportControls {
    /** The command reaches the session's callback later on the main thread, as through the service. */
    private fun send(command: MediaSession.Callback.() -> Unit) {
        val callback = LocalMediaSession.current?.sessionCallback ?: return
        Handler(Looper.getMainLooper()).post { callback.command() }
    }

    @Implementation fun play() = send { onPlay() }
    @Implementation fun pause() = send { onPause() }
    @Implementation fun stop() = send { onStop() }
    @Implementation fun seekTo(pos: Long) = send { onSeekTo(pos) }
    @Implementation fun rewind() = send { onRewind() }
    @Implementation fun fastForward() = send { onFastForward() }
}
