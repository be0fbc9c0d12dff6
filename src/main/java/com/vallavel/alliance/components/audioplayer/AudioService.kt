package com.vallavel.alliance.components.audioplayer

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.ServiceCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.vallavel.alliance.components.audioplayer.controllers.AllianceAudioPlayer
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.components.audioplayer.utils.NOW_PLAYING_NOTIFICATION
import com.vallavel.alliance.components.audioplayer.utils.NotificationBuilder

/**
 * This root id stands for an empty media tree.
 */
private const val MY_EMPTY_MEDIA_ROOT_ID = "empty_root_id"

/**
 * Plays the controller's current audio in the foreground: loads its URL into AllianceAudioPlayer,
 * starts it once prepared, holds the media session behind the controller's transport controls and
 * the playback notification, and pauses when the audio becomes noisy (headphones out).
 * The controller binds to it (LocalBinder) and ends it with killSelf.
 */
class AudioService : MediaBrowserServiceCompat() {

    /**
     * Lets the in-process controller hold this service directly, not through the media browser
     * interface.
     */
    inner class LocalBinder : Binder() {
        fun getService(): AudioService = this@AudioService
    }

    private val binder = LocalBinder()
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver
    private var loadedUrl: String? = null
    /**
     * Set once by killSelf. It makes later kills no-ops and stops a late state update from posting
     * the notification again.
     */
    private var killed = false

    private val controller: AudioDetailController get() = AudioDetailController.instance

    /** The playback notification for the current audio and state. */
    val notification: Notification
        get() {
            // Each read of notification rewrites the session metadata, so the notification shows
            // the controller's current title and track name.
            mediaSession.setMetadata(MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, controller.audioDetails?.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, controller.audioDetails?.trackName)
                .build())
            return NotificationBuilder(this).buildNotification(mediaSession.sessionToken)
        }

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, "AudioService").apply {
            setCallback(sessionCallback)
            isActive = true
        }
        // Set during onCreate so media browser clients that connect get this session.
        sessionToken = mediaSession.sessionToken
        // The controller's transport controls drive this session's callback. killSelf clears this
        // only while it still points at this session.
        controller.controller = MediaControllerCompat(this, mediaSession.sessionToken)
        becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaSession.sessionToken)
        becomingNoisyReceiver.register()
        // Publishes a state before any command arrives.
        updatePlaybackState()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media button intents go to sessionCallback. Other intents pass through unchanged.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        // Every start command re-enters the foreground with the current notification, before the
        // load.
        startForeground(NOW_PLAYING_NOTIFICATION, notification)
        load()
        // Not restarted after the system kills it; the controller has to start it again.
        return Service.START_NOT_STICKY
    }

    /**
     * Media browser clients get the browser binder; any other bind, such as the controller's, gets
     * LocalBinder.
     */
    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else binder

    /**
     * Every client gets the same root, and onLoadChildren gives it no items.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(MY_EMPTY_MEDIA_ROOT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    /** Loads the controller's audio unless it is the one already loaded; it starts when prepared. */
    private fun load() {
        val url = controller.audioDetails?.audioUrl ?: return
        // The same URL still active is not reloaded, so a repeated start command does not restart
        // playback.
        if (url == loadedUrl && AllianceAudioPlayer.isActive()) return
        loadedUrl = url
        AllianceAudioPlayer.initMediaPlayerIfNeeded()
        // Both listeners are set before initialize(url) starts the load.
        AllianceAudioPlayer.mediaPlayer?.setOnPreparedListener {
            controller.length.value = AllianceAudioPlayer.duration.toInt()
            // Paused while preparing: stays paused until resumed.
            if (controller.isPlaying) AllianceAudioPlayer.play()
            updatePlaybackState()
        }
        AllianceAudioPlayer.mediaPlayer?.setOnCompletionListener {
            AllianceAudioPlayer.completeListener.onCompletion(it)
            // The end is shown as reached, so a resume starts over (AudioDetailController.resume).
            controller.position.value = controller.length.value
            controller.pause()
            controller.notifyFinished()
            updatePlaybackState()
        }
        AllianceAudioPlayer.initialize(url)
    }

    private fun updatePlaybackState() {
        // Any other state, null included, is reported as stopped.
        val state = when (controller.audioState.value) {
            AudioDetailController.AudioState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            AudioDetailController.AudioState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            else -> PlaybackStateCompat.STATE_STOPPED
        }
        mediaSession.setPlaybackState(PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_FAST_FORWARD)
            .setState(state, (controller.position.value ?: 0).toLong(), 1f)
            .build())
        // No notification after killSelf, which removed it, and none while stopped.
        if (!killed && state != PlaybackStateCompat.STATE_STOPPED) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOW_PLAYING_NOTIFICATION, notification)
        }
    }

    /**
     * The session's commands (notification buttons, media keys, the noisy receiver, and the
     * controller's own transport controls, which come back here after the controller acted: the
     * state checks keep those from acting twice).
     */
    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            controller.resume()
            updatePlaybackState()
        }

        override fun onPause() {
            if (controller.isPlaying) controller.pause()
            updatePlaybackState()
        }

        override fun onStop() {
            controller.finish()
        }

        override fun onSeekTo(pos: Long) {
            // The controller's own seek comes back here with the position already set, so it is
            // not sought twice.
            if (controller.position.value != pos.toInt()) controller.seek(pos.toInt())
            updatePlaybackState()
        }

        override fun onRewind() {
            // 10000 ms is ten seconds. At position 4000, seek gets -6000; nothing here clamps it.
            controller.seek((controller.position.value ?: 0) - 10000)
        }

        override fun onFastForward() {
            controller.seek((controller.position.value ?: 0) + 10000)
        }
    }

    /** Ends the service: its notification, session and noisy receiver go with it. */
    fun killSelf() {
        // onDestroy calls this again after the controller's kill; the flag makes the second call
        // return.
        if (killed) return
        killed = true
        becomingNoisyReceiver.unregister()
        // STOP_FOREGROUND_REMOVE also takes down the playback notification.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        // Cleared only while the controller still uses this session, so a newer service's
        // controller is kept.
        if (controller.controller?.sessionToken == mediaSession.sessionToken) controller.controller = null
        mediaSession.isActive = false
        mediaSession.release()
        stopSelf()
    }

    override fun onDestroy() {
        // Covers a destroy the controller did not start; after killSelf it does nothing.
        killSelf()
        super.onDestroy()
    }
}
