/*
 * Forwards media playback tracking from the app's Redux store to an Adobe Media tracker. start()
 * subscribes to the store's tracking state and creates the tracker. Each new state that has an
 * event and a source goes to trackMediaState for player and ad transitions, or to
 * trackMediaConsumed for playhead updates. Session and ad metadata come from a per-component JSON
 * configuration, resolved against the current user and the media item.
 */
package com.vallavel.alliance.sdks.adobe.analytics

import com.vallavel.alliance.components.videoplayer.data.MediaPlayerAdState
import com.vallavel.alliance.constants.MediaPlayerState
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.fromJSONToMapNotNull
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.redux.state.TrackingEventType
import com.vallavel.alliance.sys.redux.state.TrackingState
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.adobe.marketing.mobile.MediaTracker
import org.rekotlin.BlockSubscriber
import timber.log.Timber
import java.lang.ref.WeakReference
import com.adobe.marketing.mobile.Media as AdobeMedia

object AdobeMediaAnalyticsProvider  {
    /**
     * Null until start() runs. Every use goes through ?., so tracker calls made before then are
     * silently dropped.
     */
    private var mediaTracker: MediaTracker? = null

    private val trackingSubscriber = BlockSubscriber<TrackingState?> { state ->
        state ?: return@BlockSubscriber
        // A state missing either its event or its source is ignored, whatever else it carries.
        if (state.event == null || state.source == null) {
            return@BlockSubscriber
        }
        when (state.event) {
            TrackingEventType.media_state_update -> {
                WeakReference(this).get()?.trackMediaState(state)
            }

            TrackingEventType.media_consumed -> {
                WeakReference(this).get()?.trackMediaConsumed(state)
            }

            else -> {}

        }
    }

    internal fun trackMediaState(state: TrackingState) {
        // Anything other than a Media item is ignored, so the as? casts below only ever see Media
        // content.
        if (state.contentItem !is Media) return

        when(state.mediaState) {
            MediaPlayerState.CONTENT_START -> {
                val media = getMediaObject(state.contentItem as? Media)
                // The metadata key depends on the media type: video items read the "video_detail"
                // component, and every other type reads "audio_detail".
                val metadata = getPageMetadata((state.contentItem as? Media), getMediaComponentKey(state.contentItem as? Media))
                Timber.v("contentStart Media: $media Metadata: $metadata")
                mediaTracker?.trackSessionStart(media, metadata)
                // The playhead is reset to 0 straight after the session opens, so the new session
                // starts at its beginning.
                mediaTracker?.updateCurrentPlayhead(0.0)
            }
            MediaPlayerState.CONTENT_PLAY -> {
                Timber.v("contentPlay")
                mediaTracker?.trackPlay()
            }
            MediaPlayerState.CONTENT_PAUSE -> {
                Timber.v("contentPause")
                mediaTracker?.trackPause()
            }
            MediaPlayerState.CONTENT_COMPLETE -> {
                Timber.v("contentComplete")
                mediaTracker?.trackComplete()
            }
            MediaPlayerState.CONTENT_END -> {
                Timber.v("contentEnd")
                mediaTracker?.trackSessionEnd()
            }
            MediaPlayerState.AD_STARTED -> {
                Timber.v("adStart")
                val metadata = getPageMetadata((state.contentItem as? Media), getMediaComponentKey(state.contentItem as? Media))
                // Only ad start and ad complete reach the tracker, each with an ad object built
                // from mediaAdState. AD_PLAYING and AD_PAUSED only log.
                mediaTracker?.trackEvent(
                    AdobeMedia.Event.AdStart,
                    getAdObject(state.mediaAdState),
                    metadata
                )
            }
            MediaPlayerState.AD_PLAYING -> {
                Timber.v("adPlaying")
            }
            MediaPlayerState.AD_PAUSED -> {
                Timber.v("adPaused")
            }
            MediaPlayerState.AD_COMPLETE -> {
                Timber.v("adComplete")
                val metadata = getPageMetadata((state.contentItem as? Media), getMediaComponentKey(state.contentItem as? Media))
                mediaTracker?.trackEvent(
                    AdobeMedia.Event.AdComplete,
                    getAdObject(state.mediaAdState),
                    metadata
                )
            }
            else -> {
                // no-op
            }
        }
    }

    internal fun trackMediaConsumed(state: TrackingState?) {
        if (state == null) {
            return
        }
        val media = state.contentItem as? Media ?: return

        // Live items report wall-clock time as the playhead, and on-demand items report the
        // player's currentTime.
        if(media.isLive) {
            updatePlayheadLive(state, media)
        } else {
            updatePlayheadOnDemand(state, media)
        }
    }

    private fun updatePlayheadOnDemand(state: TrackingState, media: Media) {
        // A null currentTime leaves the playhead unchanged.
        state.currentTime?.let {currentTime ->
            Timber.v("Media Tracker Playhead updated to $currentTime")
            mediaTracker?.updateCurrentPlayhead(currentTime.toDouble())
        }
    }

    private fun updatePlayheadLive(state: TrackingState, media: Media) {
        // Seconds since midnight UTC. For example, 01:00:30 UTC gives 3630 s, so 3630.0 is sent.
        val currentSecondsOfDay = ((System.currentTimeMillis() / 1000) % 86400).toDouble()
        Timber.v("Media Tracker LIVE Playhead updated to $currentSecondsOfDay")
        mediaTracker?.updateCurrentPlayhead(currentSecondsOfDay)
    }

    private fun getMediaObject(media: Media?): HashMap<String, Any> {
        // A null item gives a null name and id and a length of 0.0. The stream type is always
        // "HLS", and any type other than video is reported as Audio.
        return AdobeMedia.createMediaObject(
            media?.title,
            media?.id,
            media?.duration?.toDouble() ?: 0.0, // Double
            "HLS",
            if (media?.mediaType == MediaType.video) AdobeMedia.MediaType.Video else AdobeMedia.MediaType.Audio
        )
    }

    private fun getAdObject(ad: MediaPlayerAdState?): HashMap<String, Any> {
        // When the ad state is null, the name and url fall back to null and the position and
        // length to zero.
        return AdobeMedia.createAdObject(
            ad?.adName,
            ad?.adUrl,
            ad?.currentPosition ?: 0L,
            ad?.duration?.toDouble() ?: 0.0, // Double
        )
    }

    fun start() {
        // skipRepeats passes only tracking states that differ from the previous one to the
        // subscriber.
        CoreModule.mainStore.subscribe(trackingSubscriber) { m ->
            m.select { it.trackingState }
                .skipRepeats()
        }

        // The tracker is created after subscribing, so any state delivered during subscribe finds
        // no tracker.
        mediaTracker = AdobeMedia.createTracker()
    }

    private fun getPageMetadata(item: Media?, componentKey: String): Map<String, String> {
        // A missing component or a missing config string yields an empty map instead of null.
        val x = ComponentProvider.component(componentKey)?.getStringConfigurationOrNull(
            "adobe_media_tracking_json_v2"
        )?.let {
            val data = mutableMapOf<String, Any?>(
                "user" to UserProvider.getUser()
            )
            item?.let {
                // The item is added under its lowercased class name, for example "media" for
                // Media, next to "user". These are the values ReflectionUtil resolves into the
                // parsed JSON map.
                data[it.javaClass.simpleName.lowercase()] = it
            }
            val result = ReflectionUtil.resolveParametersInMapNotNull(
                fromJSONToMapNotNull(it), data
            )
            return@let result
        }
        return x ?: mutableMapOf()
    }

    private fun getMediaComponentKey(media: Media?): String {
        return if ( media?.mediaType == MediaType.video ) "video_detail" else "audio_detail"
    }
}
