/*
 * Holds one process-wide MediaPlayer and reports play, pause, completion and end events to
 * MediaTracker. initMediaPlayerIfNeeded must run before initialize, because initialize only acts
 * on an existing player and then prepares it asynchronously. While no player exists, play, pause,
 * seek and duration do nothing or return defaults. stop releases the player and nulls it, so the
 * next initMediaPlayerIfNeeded builds a fresh one.
 */
package com.vallavel.alliance.components.audioplayer.controllers

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.vallavel.alliance.sys.providers.analytics.MediaTracker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import timber.log.Timber

object AllianceAudioPlayer {

    public var mediaPlayer: MediaPlayer? = null

    private val audioAttributes: AudioAttributes =
        AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()

    public val completeListener: MediaPlayer.OnCompletionListener = object : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            MediaTracker.complete()
        }
    }

    /**
     * Takes MediaPlayer.getDuration in milliseconds and widens it to Long, returning 0 when no
     * player exists.
     */
    public val duration: Long
        get() = mediaPlayer?.duration?.toLong() ?: 0

    public fun play() {
        mediaPlayer?.let {
            // The isPlaying check keeps MediaTracker from recording a second play event for a
            // player that is already running.
            if (!it.isPlaying) {
                it.start()
                MediaTracker.play()
            }
        }
    }

    public fun pause() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                MediaTracker.pause()
            }
        }
    }

    public fun stop() {
        mediaPlayer?.setOnCompletionListener(null)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        MediaTracker.end()
        MediaTracker.clear()
        // Clearing the field after release makes isActive return false and lets
        // initMediaPlayerIfNeeded create a new player.
        mediaPlayer = null
    }

    public fun seek(position: Int) {
        mediaPlayer?.seekTo(position)
    }

    public fun initMediaPlayerIfNeeded() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(audioAttributes)
                isLooping = false
            }
        }

        // This runs even when the player already existed, so a completion listener removed by stop
        // or elsewhere is attached again.
        mediaPlayer?.setOnCompletionListener(completeListener)
    }

    @Throws(InterruptedException::class)
    public fun initialize(source: String) {
        try {
            runBlocking(Dispatchers.Default) {
                mediaPlayer?.setDataSource(source)
            }
            // Preparation finishes in the background. Any of the four caught exceptions is only
            // logged, so callers get no failure signal.
            mediaPlayer?.prepareAsync()
        } catch (ex: IOException) {
            Timber.e(ex, "Failed to initialize Alliance media player.")
        } catch (ex: IllegalArgumentException) {
            Timber.e(ex, "Failed to initialize Alliance media player.")
        } catch (ex: SecurityException) {
            Timber.e(ex, "Failed to initialize Alliance media player.")
        } catch (ex: IllegalStateException) {
            Timber.e(ex, "Failed to initialize Alliance media player.")
        }
    }

    public fun isActive(): Boolean {
        return try {
            mediaPlayer != null
        } catch (ex: IllegalStateException) {
            false
        }
    }
}
