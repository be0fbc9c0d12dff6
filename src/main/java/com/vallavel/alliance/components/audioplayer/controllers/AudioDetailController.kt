/*
 * Holds the state of one audio item and drives it: play, pause, resume, seek and clear call
 * AllianceAudioPlayer and, when a controller is set, its transport controls, then publish position
 * and state through LiveData. Playing starts AudioService as a foreground service and binds to it;
 * the connection callback stores the service and the bound flag, and clear unbinds it, kills it
 * and resets all per-item state. While playing, a one-second main-thread loop runs: a position
 * poller for on-demand audio or an elapsed-time counter for live audio, and each notifies
 * registered analytics trackers every tenth tick. The companion instance must be set through init
 * before it is used.
 */
package com.vallavel.alliance.components.audioplayer.controllers

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import androidx.lifecycle.MutableLiveData
import com.vallavel.alliance.components.audioplayer.AudioService
import com.vallavel.alliance.components.audioplayer.helpers.AudioDetails
import com.vallavel.alliance.components.audioplayer.interfaces.AudioAnalyticsTracker
import com.vallavel.alliance.components.audioplayer.interfaces.AudioFinishedListener
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.providers.analytics.MediaTracker
import com.vallavel.alliance.sys.redux.actions.ContentViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.state.TrackingContentType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class AudioDetailController(context: Context) {

    val mAppContext: Context = context.applicationContext
    
    /**
     * Filled each second from the player's current position, and clamped by seek to the range 0 to
     * length.
     */
    val position: MutableLiveData<Int> = MutableLiveData<Int>(0)

    var audioDetails: AudioDetails? = null

    var controller: MediaControllerCompat? = null

    /**
     * Starts at 100 and is never changed here; seek clamps against it and resume compares position
     * to it.
     */
    var length: MutableLiveData<Int> = MutableLiveData<Int>(100)

    var audioState: MutableLiveData<AudioState> = MutableLiveData<AudioState>(AudioState.STOPPED)

    var audioService: AudioService? = null

    /**
     * Makes sure the content-viewed action is sent once per item; only clear sets it back to
     * false.
     */
    var hasTrackedInitialPlay: Boolean = false

    /**
     * Calls every registered finished listener in the order it was added; nothing in this class
     * calls it.
     */
    fun notifyFinished() {
        for (listener in audioFinishedListeners) {
            listener.onAudioFinished()
        }
    }

    private val audioFinishedListeners: MutableList<AudioFinishedListener> = ArrayList<AudioFinishedListener>()

    private val audioAnalyticsTrackers: MutableList<AudioAnalyticsTracker> = ArrayList<AudioAnalyticsTracker>()

    var serviceBound = false

    /**
     * Duplicates are kept, so a listener added twice is notified twice; only finish empties the
     * list.
     */
    fun registerAudioListener(finishedListener: AudioFinishedListener) {
        audioFinishedListeners.add(finishedListener)
    }

    fun registerAnalyticsTracker(audioAnalyticsTracker: AudioAnalyticsTracker) {
        audioAnalyticsTrackers.add(audioAnalyticsTracker)
    }

    /**
     * When the player is inactive nothing happens, and listeners and trackers stay registered.
     */
    fun finish() {
        if (AllianceAudioPlayer.isActive()) {
            clear()
            audioFinishedListeners.clear()
            audioAnalyticsTrackers.clear()
        } else {
            Timber.v("Audio Player Finish called but it was inactive")
        }
    }

    /**
     * Stops only the loop that matches isLive and sets PAUSED, which resume needs before it will
     * do anything.
     */
    fun pause() {
        AllianceAudioPlayer.pause()
        this.controller?.transportControls?.pause()

        if (!isLive) {
            mainHandler.removeCallbacks(updateTextTask)
        } else {
            mainHandler.removeCallbacks(updateLiveTrackerTask)
        }
        audioState.value = AudioState.PAUSED
    }

    var audio: Media? = null

    var component: Component? = null

    /**
     * The details are stored before the null-URL check, so an early return still changes isLive
     * and later seek checks. Media tracking starts only if audio was set before this call.
     */
    fun play(aDetails: AudioDetails) {
        audioDetails = aDetails

        if (audioDetails?.audioUrl == null) {
            return
        }
        position.value = 0

        MediaTracker.clear()
        audio?.let {
            MediaTracker.updateTrackingName(audioDetails?.trackName)
            MediaTracker.init(contentType = TrackingContentType.audio, mediaContent = it)
            MediaTracker.start()
        }

        createAndBindService()

        this.controller?.transportControls?.play()

        if (!this.hasTrackedInitialPlay) {
            val action = ContentViewedAnalyticsAction(
                detailTitle = audioDetails?.analyticsId,
                trackName = audioDetails?.trackName,
                contentTitle = audioDetails?.analyticsTitle,
                trackingType = TrackingContentType.audio,
                component = component,
                content = audio,
                analyticsLabel1 = audio?.analyticsLabel1,
                analyticsLabel2 = audio?.analyticsLabel2,
            )

            CoreModule.mainStore.dispatchMainThread(action)
            this.hasTrackedInitialPlay = true
        }

        // Removing both loops before posting one stops two copies from running, which would double
        // the tick rate if play is called while already playing.
        mainHandler.removeCallbacks(updateTextTask)
        mainHandler.removeCallbacks(updateLiveTrackerTask)
        if (!isLive) {
            mainHandler.post(updateTextTask)
        } else {
            mainHandler.post(updateLiveTrackerTask)
        }

        audioState.value = AudioState.PLAYING
    }


    /**
     * Works only from PAUSED; after clear the state is STOPPED, so play must be used.
     */
    fun resume() {
        if (audioState.value != AudioState.PAUSED) {
            return
        }

        AllianceAudioPlayer.play()

        this.controller?.transportControls?.play()

        // Only the published value goes back to 0; the player itself is not moved here.
        if (position.value == length.value) {
            position.value = 0
        }

        if (!isLive) {
            mainHandler.post(updateTextTask)
        } else {
            mainHandler.post(updateLiveTrackerTask)
        }

        audioState.value = AudioState.PLAYING
    }

    /**
     * Has no effect while the player has no mediaPlayer; lossVolume lowers both channels to 10%.
     */
    fun gainVolume() {
        AllianceAudioPlayer.mediaPlayer?.setVolume(1f, 1f)
    }

    fun lossVolume() {
        AllianceAudioPlayer.mediaPlayer?.setVolume(0.1f, 0.1f)
    }

    /**
     * The target is clamped: with length 100, a distance of 150 seeks to 100, -5 seeks to 0, and
     * 40 seeks to 40.
     */
    fun seek(distance: Int) {
        // Seeking only applies to loaded, non-live audio
        if (audioDetails?.isLive != false) {
            return
        }
        val currentPosition = position
        val duration = length

        if (distance < 0) {
            this.controller?.transportControls?.seekTo(0)
            currentPosition.value = 0
        } else if (distance > duration.value!!) {
            this.controller?.transportControls?.seekTo(duration.value!!.toLong())
            currentPosition.value = duration.value
        } else {
            this.controller?.transportControls?.seekTo(distance.toLong())
            currentPosition.value = distance
        }

        // The player gets the same clamped value that the controller received.
        AllianceAudioPlayer.seek(currentPosition.value ?: 0)
    }

    /**
     * The service is started as a foreground service before binding. If a service from an earlier
     * play is still held, it is put in the foreground again with its notification. The reference
     * itself arrives later, through onServiceConnected.
     */
    private fun createAndBindService() {
        val intent = Intent(mAppContext, AudioService::class.java)
        FirebaseCrashlytics.getInstance().log("Starting Foreground Audio Service")
        mAppContext.startForegroundService(intent)
        audioService?.let { service ->
            FirebaseCrashlytics.getInstance().log("Audio Service Exists, Calling StartForeground")
            service.startForeground(45881, service.notification)
        }
        mAppContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun clear() {
        AllianceAudioPlayer.stop()
        this.controller?.transportControls?.stop()
        mainHandler.removeCallbacks(updateTextTask)
        mainHandler.removeCallbacks(updateLiveTrackerTask)

        if (serviceBound) {
            // Calling the disconnect callback by hand clears serviceBound at once, since the
            // system does not call it for a normal unbind.
            serviceConnection.onServiceDisconnected(ComponentName(mAppContext, AudioService::class.java))
            try {
                // Throws IllegalArgumentException if the connection is no longer registered; that
                // case is only logged.
                mAppContext.unbindService(serviceConnection)
            } catch (e: IllegalArgumentException) {
                Timber.i("Service was previously unbound")
            }
        }

        audioService?.killSelf()
        audioService = null
        audio = null

        serviceBound = false
        // With no details, isLive becomes false. length and component are kept.
        audioDetails = null
        hasTrackedInitialPlay = false
        audioState.value = AudioState.STOPPED
        trackerCount = 0
        position.value = 0
        timeConsumed = 0
    }

    val isPlaying: Boolean
        get() = audioState.value == AudioState.PLAYING

    enum class AudioState {
        STOPPED,
        PAUSED,
        PLAYING,
    }

    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Casts the binder to LocalBinder, so any other binder type throws ClassCastException.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as AudioService.LocalBinder
            audioService = binder.getService()
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Timber.i("onServiceDisconnected")
            serviceBound = false
        }
    }

    /**
     * Shared by both loops, it goes back to 0 on every tenth tick and on clear. timeConsumed
     * counts live seconds and is reset only by clear.
     */
    private var trackerCount = 0
    var timeConsumed = 0

    /**
     * Each tick posts the player position, or 0 when there is no player. On ticks 10, 20 and so
     * on, trackers get onTenSecondsConsumed.
     */
    private val updateTextTask: Runnable = object : Runnable {
        override fun run() {
            trackerCount++

            if (position.value != null) {
                position.postValue(AllianceAudioPlayer.mediaPlayer?.currentPosition ?: 0)

                if (trackerCount % 10 == 0) {
                    for (tracker in audioAnalyticsTrackers) {
                        tracker.onTenSecondsConsumed()
                    }
                    trackerCount = 0
                }
            }

            // Reschedules itself; the loop only stops when pause or clear removes this callback.
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Passes the running total: after 20 seconds of live play, trackers have received 10 and then
     * 20.
     */
    private val updateLiveTrackerTask: Runnable = object : Runnable {
        override fun run() {
            timeConsumed++
            trackerCount++

            if (trackerCount % 10 == 0) {
                for (tracker in audioAnalyticsTrackers) {
                    tracker.onTenSecondsConsumed(timeConsumed)
                }
                trackerCount = 0
            }

            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * False when no details are set; it decides which loop pause, play and resume handle.
     */
    val isLive: Boolean get() = audioDetails?.isLive ?: false

    companion object {
        /**
         * Accessing instance before init throws UninitializedPropertyAccessException. Only the
         * application context is kept, because the constructor takes applicationContext again.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AudioDetailController

        @JvmStatic
        fun init(context: Context) {
            val appContext = context.applicationContext
            instance = AudioDetailController(appContext)
        }
    }
}
