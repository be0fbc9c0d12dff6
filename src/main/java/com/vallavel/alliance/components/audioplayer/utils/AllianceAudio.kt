/*
 * Starts, resumes and tracks audio playback by driving the shared AudioDetailController singleton
 * from launch arguments or from an already loaded Media object. Live streams take their URL from
 * the arguments or from the "live_audio_player" persona component's configuration. On-demand audio
 * is looked up by id through the content graph on an IO coroutine, and the result is handed back
 * on the main looper. Every path compares the requested id or URL with the controller's current
 * AudioDetails and only resumes a paused player when they match, so the current item is not
 * restarted. When new audio is started, the previous session is finished first and then an
 * analytics tracker is registered that dispatches a consumption action every ten seconds.
 */
package com.vallavel.alliance.components.audioplayer.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.components.audioplayer.helpers.AudioDetails
import com.vallavel.alliance.components.audioplayer.interfaces.AudioAnalyticsTracker
import com.vallavel.alliance.content.MediumQuery
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.redux.actions.MediaConsumedAnalyticsAction
import com.vallavel.alliance.sys.redux.state.TrackingContentType
import com.vallavel.alliance.sys.util.android.PackageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object AllianceAudio {

    /**
     * The last Media resolved by an id lookup. Setting up a live stream clears it, and the resume
     * branch of setupAudioPlaybackStreamWithArgs hands it back through its callback.
     */
    private var currentAudioItem: Media? = null

    fun getCurrentAudioItem(): Media? {
        return currentAudioItem
    }

    fun setCurrentAudioItem(value: Media?) {
        currentAudioItem = value
    }

    /**
     * Chooses the path from the "is_audio_stream" flag, which launchAudioDetailActivityForResume
     * also sets for live audio. The live path calls the callback with null straight away, while
     * the on-demand path may call it later from the main looper.
     */
    fun playOrResumeWithArgs(args: Bundle, callback: (Media?) -> Unit) {
        val isLiveAudio = args.getBoolean("is_audio_stream")
        if (isLiveAudio) {
            setupLiveAudioStream(args)
            callback(null)
        } else {
            setupAudioPlaybackStreamWithArgs(args, callback)
        }
    }

    fun setupLiveAudioStream(args: Bundle) {
        currentAudioItem = null

        // currentAudioItem has already been cleared at this point, so a missing component still
        // leaves no current item.
        val component = ComponentProvider.personaComponent("live_audio_player") ?: return

        // Try to get url from parameters first
        val url = args.getString("audio_stream_url").let { urlString ->
            if (urlString.isNullOrBlank()) {
                // A URL passed in the arguments wins, and the component's configured URL is used
                // only when the argument is null or blank.
                component.getStringConfiguration("audio_stream_url")
            } else {
                urlString
            }
        }

        // Without a URL, nothing new is started and a paused player is only resumed.
        if (url.isNullOrEmpty()) {
            if (AudioDetailController.instance.audioState.value == AudioDetailController.AudioState.PAUSED) {
                AudioDetailController.instance.resume()
            }

            return
        }

        // If audio is already running the same url
        // resume it instead of restarting
        val existingAudioDetails = AudioDetailController.instance.audioDetails
        // Example: if "u1" is already loaded and paused, asking for "u1" again resumes it, while
        // asking for "u2" falls through and restarts playback.
        if (existingAudioDetails?.audioUrl == url) {
            if (AudioDetailController.instance.audioState.value == AudioDetailController.AudioState.PAUSED) {
                AudioDetailController.instance.resume()
            }

            return
        }

        // The existing session is finished before the new details are played.
        AudioDetailController.instance.finish()

        // Title and analytics title fall back to the localized live-stream string. trackName
        // defaults to "" here but to "Live Audio Player" for analytics, because Bundle.getString
        // returns the default only when the key is missing or holds null.
        val componentInLoop = ComponentProvider.personaComponent("live_audio_player")
        val audioDetails = AudioDetails(
            id = url,
            title = componentInLoop?.getStringConfigurationOrNull("audio_stream_title")
                ?: LanguageProvider.getString(R.string.live_audio_stream),
            audioUrl = url,
            imageUrl = componentInLoop?.getStringConfigurationOrNull("default_image"),
            isLive = true,
            analyticsId = url,
            analyticsTitle = componentInLoop?.getStringConfigurationOrNull("audio_stream_title")
                ?: LanguageProvider.getString(R.string.live_audio_stream),
            trackName = args.getString("name", "")
        )

        AudioDetailController.instance.play(audioDetails)

        addLiveAudioAnalyticsListener(
            details = audioDetails,
            trackName = args.getString(
                "name",
                "Live Audio Player"
            )
        )
    }

    /**
     * With a non-empty id that differs from the loaded one, playback starts asynchronously and the
     * method returns early. The callback then fires only if the lookup yields a Media. An empty or
     * matching id resumes a paused player and reports currentAudioItem synchronously.
     */
    fun setupAudioPlaybackStreamWithArgs(args: Bundle, callback: (Media?) -> Unit = {}) {
        val id = args.getString("audio_id", "")
        if (id.isNotEmpty()) {
            val existingDetails = AudioDetailController.instance.audioDetails
            // Example: with "a1" loaded, an id of "a2" triggers a lookup, while "a1" skips it and
            // falls through to the resume check.
            if (existingDetails?.id != id) {
                getAudioObjectFromGraph(id) { audio ->
                    audio?.apply {
                        playAudioObject(
                            audio = this,
                            trackName = args.getString("name", "")
                        )

                        setCurrentAudioItem(this)
                        callback(this)
                    }
                }

                return
            }
        }

        // This point is reached when the id is empty or already loaded.
        if (AudioDetailController.instance.audioState.value == AudioDetailController.AudioState.PAUSED) {
            AudioDetailController.instance.resume()
        }

        callback(currentAudioItem)
    }

    fun playOrResumeWithMediaObject(
        audio: Media,
        trackName: String = ""
    ) {
        val existingDetails = AudioDetailController.instance.audioDetails
        // A different id restarts playback. The same id only resumes when paused and otherwise
        // leaves playback alone.
        if (existingDetails?.id != audio.id) {
            playAudioObject(audio, trackName)
        } else if (AudioDetailController.instance.audioState.value == AudioDetailController.AudioState.PAUSED) {
            AudioDetailController.instance.resume()
        }
    }

    /**
     * Queries audio media for the current persona's league and team codes. It returns null when
     * the response has no media or when the boxed result is not a Media, and only the second case
     * is logged. Exceptions from execute propagate to the caller.
     */
    private suspend fun getAudioObject(id: String): Media? {
        val response = DataProvider.contentGraphClient.query(MediumQuery(
            type = MediaType.audio,
            leagueCode = AppPersonaProvider.currentPersona.leagueCodeNN,
            teamCode = AppPersonaProvider.currentPersona.teamCodeNN,
            id = id,
        )).execute()

        val media = response.data?.getMedia?.let {
            val boxed = ConversionUtil.box(it) as? Media

            if (boxed == null) {
                Timber.w("No audio found with id $id")
            }

            boxed
        }

        return media
    }

    /**
     * Builds AudioDetails from the Media, with isLive taken from isInProgress, then replaces the
     * current session and registers a fresh analytics tracker.
     */
    private fun playAudioObject(
        audio: Media,
        trackName: String = ""
    ) {
        val audioDetails = AudioDetails(
            id = audio.id,
            title = audio.title,
            audioUrl = audio.mediaUrl,
            imageUrl = audio.imageUrl,
            isLive = audio.isInProgress,
            analyticsId = audio.analyticsId,
            analyticsTitle = audio.analyticsTitle,
            analyticsLabel1 = audio.analyticsLabel1,
            analyticsLabel2 = audio.analyticsLabel2,
            trackName = trackName
        )

        // Carries the previous deep link over to the new audio by replacing every occurrence of
        // the old id. For example, "x/a1/y" with previous id "a1" and new id "a2" becomes
        // "x/a2/y". This is read before finish is called below.
        AudioDetailController.instance.audioDetails?.deepLink?.let { existingDeepLink ->
            val previousId = AudioDetailController.instance.audioDetails?.id
            if (previousId != null) {
                audioDetails.deepLink = AudioDetailController.instance.audioDetails
                    ?.deepLink?.replace(previousId, audio.id)
            }
        }

        // The order is fixed: finish the old session, attach the Media, then play the new details.
        AudioDetailController.instance.finish()
        AudioDetailController.instance.audio = audio
        AudioDetailController.instance.play(audioDetails)

        addAnalyticsListener(audio, trackName)
    }

    /**
     * Runs the lookup on Dispatchers.IO and turns any exception into a logged null. The result is
     * posted to the main looper, so the handler always runs on the main thread, even for a null
     * result.
     */
    private fun getAudioObjectFromGraph(id: String, handler: (Media?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val audio = try {
                getAudioObject(id)
            } catch (e: Exception) {
                Timber.w(e, "Audio lookup failed for id $id")
                null
            }

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                handler(audio)
            }
        }
    }

    /**
     * On each ten-second tick, dispatches a consumption action with counterValue 10. The position
     * is the controller's position value divided by 1000, or 0 when there is no value yet. The
     * Media and trackName are captured when the tracker is registered.
     */
    private fun addAnalyticsListener(audio: Media, trackName: String = "") {
        AudioDetailController.instance.registerAnalyticsTracker(object: AudioAnalyticsTracker {
            override fun onTenSecondsConsumed(timeConsumed: Int) {
                CoreModule.mainStore.dispatchMainThread(
                    MediaConsumedAnalyticsAction(
                        contentId = audio.analyticsId,
                        contentName = trackName,
                        contentTitle = audio.analyticsTitle,
                        trackingContentType = TrackingContentType.audio,
                        streamType = audio.streamType,
                        analyticsLabel1 = audio.analyticsLabel1,
                        analyticsLabel2 = audio.analyticsLabel2,
                        media = audio,
                        counterValue = 10,
                        position = AudioDetailController.instance.position.value?.div(1000) ?: 0
                    )
                )
            }
        })
    }

    /**
     * The live variant reports streamType "live" and no Media, and takes its ids and titles from
     * the AudioDetails built for the stream.
     */
    private fun addLiveAudioAnalyticsListener(details: AudioDetails, trackName: String = "") {
        AudioDetailController.instance.registerAnalyticsTracker(object: AudioAnalyticsTracker {
            override fun onTenSecondsConsumed(timeConsumed: Int) {
                CoreModule.mainStore.dispatchMainThread(
                    MediaConsumedAnalyticsAction(
                        contentId  = details.analyticsId,
                        contentName = trackName,
                        contentTitle = details.analyticsTitle,
                        trackingContentType = TrackingContentType.audio,
                        streamType = "live",
                        analyticsLabel1 = details.analyticsLabel1,
                        analyticsLabel2 = details.analyticsLabel2,
                        media = null,
                        counterValue = 10,
                        position = AudioDetailController.instance.position.value?.div(1000) ?: 0
                    )
                )
            }
        })
    }

    /**
     * Does nothing unless the current details carry a deep link. The launched view intent is
     * flagged as a resume, and live audio also gets "is_audio_stream" so that playOrResumeWithArgs
     * takes the live path again.
     */
    fun launchAudioDetailActivityForResume(context: Context) {
        AudioDetailController.instance.audioDetails?.deepLink?.let { deepLink ->
            val intent = Intent(
                Intent.ACTION_VIEW,
                UriProvider.parseUri(deepLink)
            ).apply {
                putExtra("is_resume", true)

                // If it is a live audio stream let audio detail activity knows
                // by adding audio stream value
                if (AudioDetailController.instance.audioDetails?.isLive == true) {
                    putExtra("is_audio_stream", true)
                }
            }

            PackageUtils.safeLaunchIntent(context, intent = intent)
        }
    }
}
