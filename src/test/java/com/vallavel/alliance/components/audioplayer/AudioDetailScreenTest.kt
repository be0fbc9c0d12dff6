package com.vallavel.alliance.components.audioplayer

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.vallavel.alliance.SystemHost
import com.vallavel.alliance.ContentGraphStandIn
import com.vallavel.alliance.components.audioplayer.controllers.AllianceAudioPlayer
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController.AudioState
import com.vallavel.alliance.components.audioplayer.ui.AudioDetailActivity
import com.vallavel.alliance.components.audioplayer.utils.AllianceAudio
import com.vallavel.alliance.components.media.MediaDetailRecyclerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.contentgraph.ContentGraphServer
import com.vallavel.alliance.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioDetailScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller get() = AudioDetailController.instance
    private lateinit var server: ContentGraphServer
    private lateinit var services: SystemHost

    @Before
    fun setUp() {
        server = ContentGraphStandIn.start()
        services = SystemHost(app)
    }

    @After
    fun tearDown() {
        controller.clear()
        server.stop()
    }

    /** Runs the main thread until the condition holds (the content graph answers on another thread). */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        do {
            services.runStarts()
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun open(vararg extras: Pair<String, Any>): AudioDetailActivity {
        val intent = Intent(app, AudioDetailActivity::class.java)
        extras.forEach { (key, value) -> if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value.toString()) }
        return Robolectric.buildActivity(AudioDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensByIdPlaysAndAnswersItsControls() {
        val activity = open("audio_id" to "a100", "name" to "Audio")
        idleUntil { AllianceAudioPlayer.mediaPlayer?.isPlaying == true }
        assertEquals(AudioState.PLAYING, controller.audioState.value)
        assertEquals("Postgame Show", activity.findViewById<TextView>(R.id.audio_title).text.toString())
        assertEquals("30:00", activity.findViewById<TextView>(R.id.duration).text.toString())
        idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)

        // Each tap is let through to the playback service before the next, as a user's taps are.
        fun tap(id: Int) = activity.findViewById<android.view.View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        tap(R.id.audio_play)
        assertEquals(AudioState.PAUSED, controller.audioState.value)
        assertFalse(AllianceAudioPlayer.mediaPlayer!!.isPlaying)

        tap(R.id.audio_forward)
        tap(R.id.audio_play)
        assertEquals(AudioState.PLAYING, controller.audioState.value)
        assertTrue(AllianceAudioPlayer.mediaPlayer!!.isPlaying)
        assertEquals(10_000, AllianceAudioPlayer.mediaPlayer!!.currentPosition)

        tap(R.id.audio_share)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://localhost/audio/a100", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun choosingAnotherItemOfTheListPlaysItAndMovesTheMark() {
        val activity = open("audio_id" to "a100")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { AllianceAudioPlayer.mediaPlayer?.isPlaying == true && list.childCount == 2 }
        list.getChildAt(1).performClick()
        idleUntil { AllianceAudioPlayer.mediaPlayer?.isPlaying == true }
        assertEquals("a101", controller.audioDetails?.id)
        assertEquals("Coach's Corner", activity.findViewById<TextView>(R.id.audio_title).text.toString())
        assertEquals(listOf(false, true), (0 until 2).map { (list.adapter as MediaDetailRecyclerAdapter).currentList[it].let { m -> (m as Media).currentlyPlaying } })
    }

    @Test
    fun liveStreamPlaysFromItsAddress() {
        val activity = open("is_audio_stream" to true, "audio_stream_url" to "http://localhost/live/radio.mp3")
        idleUntil { AllianceAudioPlayer.mediaPlayer?.isPlaying == true }
        assertTrue(controller.isLive)
        assertEquals("Alliance Radio", activity.findViewById<TextView>(R.id.audio_title).text.toString())
        assertEquals(app.getString(R.string.live), activity.findViewById<TextView>(R.id.duration).text.toString())
    }

    @Test
    fun theSameIdResumesWhereItWasInsteadOfRestarting() {
        open("audio_id" to "a100")
        idleUntil { AllianceAudioPlayer.mediaPlayer?.isPlaying == true }
        controller.seek(60_000)
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()

        AllianceAudio.setupAudioPlaybackStreamWithArgs(Bundle().apply { putString("audio_id", "a100") })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioState.PLAYING, controller.audioState.value)
        assertEquals(60_000, AllianceAudioPlayer.mediaPlayer!!.currentPosition)
    }

    @Test
    fun anIdTheGraphDoesNotHavePlaysNothing() {
        var answered = false
        AllianceAudio.setupAudioPlaybackStreamWithArgs(Bundle().apply { putString("audio_id", "nope") }) { answered = true }
        idleUntil { false }
        assertFalse(answered)
        assertNull(controller.audioDetails)
        assertEquals(AudioState.STOPPED, controller.audioState.value)
    }
}
