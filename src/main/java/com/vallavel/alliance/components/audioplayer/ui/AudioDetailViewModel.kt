/*
 * Drives the audio detail screen. loadData waits for the current persona, loads ad details and
 * binds the "audio_detail" component to the shared AudioDetailController. It then fetches audio
 * media, keeps only Media entries not flagged excludeFromList, marks the playing item and posts
 * the list to mLiveData, which recomputeResultList turns into results with ads inserted. Playback,
 * seek and share calls all read or drive the AudioDetailController singleton, so its component and
 * state are shared with every other user of that instance.
 */
package com.vallavel.alliance.components.audioplayer.ui

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.components.media.MediaViewModel
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.MediaDataProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.ShareHelper
import com.vallavel.alliance.ui.util.ListAdUtil
import kotlinx.coroutines.launch
import timber.log.Timber

class AudioDetailViewModel : MediaViewModel() {

    /**
     * Set by setupQueue to the Media whose id equals currentActiveId; isShareEnabled reads its
     * url.
     */
    var currentActiveItem: Media? = null
    var audioComponent: Component? = null
    var audioDetailController = AudioDetailController.instance
    /**
     * Emits the tapped Media from handleItemClick; taps on non-Media items emit nothing.
     */
    var onClickNewItem = MutableLiveData<Media>()
    var currentActiveId: String? = ""

    init {
        mMediaType = MediaType.audio
    }

    override fun loadData(skipCache: Boolean) {
        AppPersonaProvider.getCurrentPersona { persona: Persona ->
            loadAdDetails(persona)
            audioComponent = ComponentProvider.component("audio_detail")
            AudioDetailController.instance.component = audioComponent
            // Runs in viewModelScope, so the fetch is cancelled with the view model; on an
            // exception only a log line is written and mLiveData keeps its previous value.
            viewModelScope.launch {
                try {
                    MediaDataProvider.getMedias(
                        MediaType.audio,
                        fetchPolicy = cachePolicy(skipCache),
                        paginatedCallback = { mediaList ->
                            val list = mediaList.filter {
                                val media = it as? Media
                                media != null && !media.excludeFromList
                            }.toMutableList()
                            setupQueue(list)
                            mLiveData.value = list
                        }
                    )
                } catch (e: Exception) {
                    Timber.i("Something went wrong with this request")
                }
            }
        }
    }


    /**
     * Live-player path: binds "live_audio_player" instead, reads currentPersona directly instead
     * of waiting for it, and posts an empty list without fetching any media.
     */
    fun loadEmptyListDataWithAudio(skipCache: Boolean = false) {
        audioComponent = ComponentProvider.component("live_audio_player")
        AudioDetailController.instance.component = audioComponent
        loadAdDetails(AppPersonaProvider.currentPersona)
        mLiveData.value = arrayListOf()
    }

    /**
     * Does nothing when mLiveData has no value; null entries are dropped before ads are inserted,
     * and the tracking name falls back to "Audio Detail" when no component is bound.
     */
    override fun recomputeResultList() {
        (mLiveData.value)?.toMutableList()?.filterNotNull()?.let {
            this.results.value = ListAdUtil.appendAdsToListWithStartPosition(
                it,
                mAdCode,
                audioComponent?.trackingName ?: "Audio Detail",
                defaultBackgroundKey = "media_detail_listing_ad_background"
            )
        }
    }

    fun togglePlayPause() {
        // STOPPED is the only state that is ignored; every state other than PLAYING and STOPPED
        // resumes playback.
        if (audioDetailController.audioState.value == AudioDetailController.AudioState.PLAYING) {
            audioDetailController.pause()
        } else if (audioDetailController.audioState.value == AudioDetailController.AudioState.STOPPED) {
            // player is stopped, do nothing
        } else {
            audioDetailController.resume()

            // check to see if we need to show that toast...
            if (!PreferenceUtil.getBoolean("audio_toast_viewed", false)) {
                val toast = Toast.makeText(
                    CoreModule.appContext,
                    LanguageProvider.getString("audio_play_toast_message_android"),
                    Toast.LENGTH_LONG
                )
                toast.setGravity(Gravity.BOTTOM, 0, 450)
                toast.show()
                PreferenceUtil.put("audio_toast_viewed", true, true)
            }
        }
    }

    fun seekForward() {
        // Skipped when there are no audio details or the audio is live. With position 25000 this
        // seeks to 35000; with no position value it seeks to 0.
        AudioDetailController.instance.audioDetails?.run {
            if (!isLive) audioDetailController.seek(AudioDetailController.instance.position.value
                ?.plus(10000) ?: 0)
        }
    }

    fun seekBackward() {
        AudioDetailController.instance.audioDetails?.run {
            // With position 25000 this seeks to 15000; with no position value it seeks to 0.
            if (!isLive) audioDetailController.seek(AudioDetailController.instance.position.value
                ?.minus(10000) ?: 0)
        }
    }

    fun shareMedia(context: Context) {
        // Shares the controller's current audio, cast to IContent, only when isShareEnabled allows
        // it.
        if (isShareEnabled()) {
            ShareHelper.handleAudioShareItem(
                context,
                audioComponent,
                AudioDetailController.instance.audio as IContent
            )
        }
    }

    fun isShareEnabled(): Boolean {
        // Returns false for live audio or an empty audioUrl. It returns true when there is no
        // on_share_deeplink or no share_url parameter. When share_url contains "Media.url", the
        // current item must have a non-empty url; any other share_url gives true.
        if (!AudioDetailController.instance.isLive && AudioDetailController.instance.audioDetails?.audioUrl.takeIf { !it.isNullOrEmpty() } != null) {
            val shareDeeplink = audioComponent?.getUriConfigurationOrNull("on_share_deeplink")
            if (shareDeeplink != null) {
                val shareUrl = shareDeeplink.getQueryParameter("share_url")
                if (shareUrl != null) {
                    return if (shareUrl.contains("Media.url")) {
                        if (shareUrl.contains("Media.url")) {
                            currentActiveItem?.url.takeIf { !it.isNullOrEmpty() } != null
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * First pass clears currentlyPlaying on every Media; second pass marks the first Media whose
     * id matches and stops. If none matches, currentActiveItem keeps its old value.
     */
    fun setupQueue(list: List<Any?>?) {
        list?.forEach {
            (it as? Media)?.currentlyPlaying = false
        }
        list?.forEach {
            val media = it as? Media
            if (media != null && media.id == currentActiveId) {
                media.currentlyPlaying = true
                currentActiveItem = media
                return
            }
        }
    }

    override fun handleItemClick(item: Any) {
        (item as? Media)?.let { onClickNewItem.value = it }
    }
}
