/*
 * Builds the media-style notification for the audio player from a media session token. Each build
 * first makes sure the now-playing channel exists, then reads metadata and playback state through
 * a MediaControllerCompat and adds rewind, play-or-pause, fast-forward and stop actions in that
 * order. The stop pending intent also serves as the cancel button and delete intent. The title
 * comes from AudioDetailController's current audio details while the subtitle comes from session
 * metadata. Actions and pending intents are created once per instance and reused on every build.
 */
package com.vallavel.alliance.components.audioplayer.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.core.R
import android.support.v4.media.session.PlaybackStateCompat

class NotificationBuilder(private val context: Context) {

    private val platformNotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Each action's pending intent sends a media button event for the given PlaybackStateCompat
     * action through MediaButtonReceiver, so tapping it reaches the media session's callbacks.
     */
    private val rewindAction =
        NotificationCompat.Action(
            R.drawable.media_back_10,
            "Rewind",
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_REWIND) )

    private val playAction = NotificationCompat.Action(
        R.drawable.media_play,
        "Play",
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
    )

    private val pauseAction = NotificationCompat.Action(
        R.drawable.media_pause,
        "Pause",
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
    )

    private val fastForwardAction =
        NotificationCompat.Action(
            R.drawable.media_forward_10,
            "Fast Forward",
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_FAST_FORWARD) )

    private val stopAction = NotificationCompat.Action(
        R.drawable.audio_stop,
        "Stop",
        MediaButtonReceiver.buildMediaButtonPendingIntent( context, PlaybackStateCompat.ACTION_STOP )
    )

    /**
     * Kept separately from stopAction so the same stop event fires from the MediaStyle cancel
     * button and when the notification is dismissed.
     */
    private val stopPendingIntent =
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        // Runs before the builder is created, so the channel named by NOW_PLAYING_CHANNEL is in
        // place when the builder uses it.
        if (shouldCreateNowPlayingChannel()) {
            createNowPlayingChannel()
        }

        // Controller
        val controller = MediaControllerCompat(context, sessionToken)

        // Metadata
        val description = controller.metadata.description

        // Playback state
        val playbackState = controller.playbackState

        // Notification builder
        val notificationBuilder = NotificationCompat.Builder(context, NOW_PLAYING_CHANNEL)

        // Action order matters: setShowActionsInCompactView(1) shows the action at index 1. With a
        // play or pause button added, index 1 is that button; if addPlaybackButton adds none,
        // index 1 becomes fast forward.
        notificationBuilder
            .addAction(rewindAction)

        addPlaybackButton(playbackState, notificationBuilder)

        notificationBuilder.addAction(fastForwardAction)
            .addAction(stopAction)

        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
            .setCancelButtonIntent( stopPendingIntent )
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(1)
            .setShowCancelButton(true)

        val artWork = BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)

        // setOngoing keeps the notification from being swiped away while shown, and
        // setOnlyAlertOnce stops repeated builds from alerting again. The title is null when no
        // audio details are set.
        return notificationBuilder
            .setContentIntent(controller.sessionActivity)
            .setContentText(description.subtitle)
            .setContentTitle(AudioDetailController.instance.audioDetails?.title)
            .setDeleteIntent(stopPendingIntent)
            .setLargeIcon( artWork )
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setChannelId(NOW_PLAYING_CHANNEL)
            .setOngoing(true)
            .setStyle(mediaStyle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    private fun shouldCreateNowPlayingChannel() =
        !nowPlayingChannelExists()

    private fun nowPlayingChannelExists() =
        platformNotificationManager.getNotificationChannel(NOW_PLAYING_CHANNEL) != null

    private fun createNowPlayingChannel() {
        // IMPORTANCE_LOW shows the notification without sound.
        val notificationChannel = NotificationChannel(NOW_PLAYING_CHANNEL,
            "Now playing", NotificationManager.IMPORTANCE_LOW)
        notificationChannel.description = "Audio Player"

        platformNotificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * The session's playback state is checked first; AudioDetailController's audioState is used
     * only when the session is neither playing nor paused. If neither source reports playing or
     * paused, no button is added and the builder is returned unchanged.
     */
    private fun addPlaybackButton( playbackState: PlaybackStateCompat,
                                   builder: NotificationCompat.Builder ): NotificationCompat.Builder {
        if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            builder.addAction(pauseAction)
        } else if (playbackState.state == PlaybackStateCompat.STATE_PAUSED) {
            builder.addAction(playAction)
        } else if (AudioDetailController.instance.audioState.value == AudioDetailController.AudioState.PLAYING) {
            builder.addAction(pauseAction)
        } else if (AudioDetailController.instance.audioState.value == AudioDetailController.AudioState.PAUSED) {
            builder.addAction(playAction)
        }

        return builder
    }
}
