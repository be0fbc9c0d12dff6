package com.vallavel.alliance.components.audioplayer

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import com.vallavel.alliance.components.audioplayer.controllers.AllianceAudioPlayer
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController.AudioState
import com.vallavel.alliance.components.audioplayer.helpers.AudioDetails
import com.vallavel.alliance.components.audioplayer.interfaces.AudioAnalyticsTracker
import com.vallavel.alliance.components.audioplayer.interfaces.AudioFinishedListener
import com.vallavel.alliance.constants.MediaPlayerState
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.bootstrap.CoreModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocalMediaSession::class, LocalMediaController::class, LocalTransportControls::class])
class AudioPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "http://localhost/match-report.mp3"
    private val controller get() = AudioDetailController.instance
    private val player get() = AllianceAudioPlayer.mediaPlayer!!
    private val mediaState get() = CoreModule.mainStore.state.trackingState.mediaState

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Before
    fun play() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val service = Robolectric.buildService(AudioService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java), service.get().onBind(Intent()))
        controller.audio = Media()
        controller.play(AudioDetails("a1", "Match report", url, null, false, "a1", "Match report", trackName = "Audio"))
        // The system starts the service that play() asked for.
        service.create().startCommand(0, 1)
        idle()
    }

    @After
    fun tearDown() = controller.clear()

    @Test
    fun playsTracksAndShowsTheNotification() {
        var reports = 0
        controller.registerAnalyticsTracker(object : AudioAnalyticsTracker {
            override fun onTenSecondsConsumed(timeConsumed: Int) { reports++ }
        })
        assertEquals(AudioState.PLAYING, controller.audioState.value)
        assertTrue(player.isPlaying)
        assertEquals(60_000, controller.length.value)
        assertEquals(MediaPlayerState.CONTENT_PLAY, mediaState)
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(45881)
        assertEquals("Match report", shadowOf(notification).contentTitle)

        idle(10)
        assertEquals(1, reports)

        controller.seek(30_000)
        idle()
        assertEquals(30_000, player.currentPosition)
        controller.seek(90_000)
        assertEquals(60_000, controller.position.value)
    }

    @Test
    fun pauseAndResume() {
        controller.pause()
        assertEquals(AudioState.PAUSED, controller.audioState.value)
        assertFalse(player.isPlaying)
        assertEquals(MediaPlayerState.CONTENT_PAUSE, mediaState)

        controller.resume()
        assertEquals(AudioState.PLAYING, controller.audioState.value)
        assertTrue(player.isPlaying)
        assertEquals(MediaPlayerState.CONTENT_PLAY, mediaState)
    }

    @Test
    fun completionPausesAtTheEndAndResumeStartsOver() {
        var finished = false
        controller.registerAudioListener(object : AudioFinishedListener {
            override fun onAudioFinished() { finished = true }
        })
        idle(61)
        assertTrue(finished)
        assertEquals(AudioState.PAUSED, controller.audioState.value)
        assertEquals(controller.length.value, controller.position.value)
        assertEquals(MediaPlayerState.CONTENT_COMPLETE, mediaState)

        controller.resume()
        assertEquals(0, controller.position.value)
        assertTrue(player.isPlaying)
    }

    @Test
    fun noisyAudioPauses() {
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertEquals(AudioState.PAUSED, controller.audioState.value)
        assertFalse(player.isPlaying)
    }
}
