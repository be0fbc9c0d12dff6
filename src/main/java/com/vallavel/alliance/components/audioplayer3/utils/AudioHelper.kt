package com.vallavel.alliance.components.audioplayer3.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import com.vallavel.alliance.components.audioplayer3.helpers.AudioDetails
import com.vallavel.alliance.components.audioplayer3.service.AudioServiceManager
import com.vallavel.alliance.components.audioplayer3.ui.AudioPlayerActivity
import com.vallavel.alliance.components.audioplayer3.ui.AudioPlayerViewModel
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.TimeUtils
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.ContentDescriptionHelper

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object AudioHelper {

  enum class AccessibilityElements {SCRUBBER, CAST, REWIND, PLAY_PAUSE, FORWARD, SHARE}

  /**
   * Builds a MediaItem from a url and title.
   */
  fun getMediaItem(title: String?, url: String?): MediaItem {
    var mediaItem: MediaItem = MediaItem.Builder()
      .setMediaMetadata(
        MediaMetadata.Builder().setTitle(
          title ?:
          LanguageProvider.getString(R.string.audio))
          .setArtist(ResourceProvider.getString(R.string.ALLIANCE_APP_DECK_NAME))
          .build()
      ).setUri(url)
      .build()
    return mediaItem
  }

  /**
   * Populates audio details from a core Media object.
   */
  fun generateAudioDetailsFromMediaObject(media: Media, oldAudioDetails: AudioDetails?, trackName: String? = null): AudioDetails {
    // The extracted url wins over the raw media url when present, and a missing title falls back
    // to the localized audio label.
    return AudioDetails(media.id, (media.title
      ?: LanguageProvider.getString(R.string.audio)), (media.extractedMediaUrl ?: media.mediaUrl), media.imageUrl, media.isLive, media.analyticsId, media.analyticsTitle, trackName = trackName, componentLookupKey = "audio_detail", personaLookupKey = AppPersonaProvider.getCurrentPersona().lookupKey, deepLink = generateDeeplinkFromCurrentDetails(oldAudioDetails, media))
  }

  /**
   * If the current audio details have no deep link or id, create a new deep link.  Otherwise replace the
   * old media id in the existing deep link with the new media id.
   */
  private fun generateDeeplinkFromCurrentDetails(oldDetails: AudioDetails?, media: Media): String {
    // An existing deep link is kept and only its old id is swapped for the new one, so any other
    // parts of the link carry over.
    return if (oldDetails?.deepLink != null && oldDetails.id != null) {
      oldDetails.deepLink.replace(oldDetails.id, media.id)
    } else if (media.isLive) {
      UriProvider.addQueryParameters(UriProvider.generateInternalDeeplink("live_audio_player"),
          mutableMapOf("audio_id" to media.id)).toString()
    } else {
      UriProvider.addQueryParameters(UriProvider.generateInternalDeeplink("audio_detail"),
          mutableMapOf("audio_id" to media.id)).toString()
    }
  }

  /**
   * Returns the accessibility text for items on the audio player.
   *
   * The optional [vm] is only used for the share element.
   *
   * @return a formatted string for the active accessibility element.
   */
  @JvmStatic
  @JvmOverloads
  fun getAccessibilityText(element: AccessibilityElements, vm: AudioPlayerViewModel? = null): String {
    return when (element) {
      // Both times are read at zero, so this label does not reflect the current position.
      AccessibilityElements.SCRUBBER -> "${TimeUtils.readTime(0)} of ${TimeUtils.readTime(0)}"
      // The trait flag is false while live, since seeking is marked unavailable for a live stream.
      AccessibilityElements.REWIND -> ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.rewind_ten_seconds), ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED, !AudioServiceManager.isLive())
      AccessibilityElements.PLAY_PAUSE -> {
        if (AudioServiceManager.isPlayerPlaying()) ContentDescriptionHelper.getTraitedLabel(
            LanguageProvider.getString(
                R.string.pause))
        else ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.play))
      }
      AccessibilityElements.FORWARD -> ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.fast_forward_ten_seconds), ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED, !AudioServiceManager.isLive())
      AccessibilityElements.CAST -> "Cast audio to other devices"
      // Share is only marked enabled when a view model is given and reports sharing enabled; a
      // null vm counts as disabled.
      AccessibilityElements.SHARE -> ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.share), ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED, vm?.isShareEnabled() == true)
    }
  }

  fun getAudioDetailPendingIntent(context: Context?): PendingIntent? {
    // Falls back to the app context when no application context is available.
    var appContext = context?.applicationContext ?: CoreModule.getAppContext()
    var notificationIntent: Intent
    // With audio details present, the tap routes through a deep link carrying the persona key;
    // without them it opens the player activity directly.
    if (AudioServiceManager.getCurrentAudioItem().audioDetails != null) {
      val params: MutableMap<String, String> = mutableMapOf()
      AudioServiceManager.getCurrentAudioItem().audioDetails?.personaLookupKey?.let { params += "persona_lookup_key" to it }
      val deepLink = UriProvider.generateInternalDeeplink(
          AudioServiceManager.getCurrentAudioItem().audioDetails?.componentLookupKey
            ?: "audio_detail",
        params)
      notificationIntent = Intent(Intent.ACTION_VIEW, deepLink)
    } else {
      notificationIntent = Intent(appContext, AudioPlayerActivity::class.java)
    }
    // Request code 0 is shared by every call, so FLAG_UPDATE_CURRENT replaces the extras of the
    // earlier pending intent rather than creating a second one.
    return PendingIntent.getActivity(
      appContext,
      0,
      notificationIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
  }

  /**
   * Does nothing when the current item has no details or no deep link.
   */
  fun launchAudioDetailActivityForResume(context: Context) {
    AudioServiceManager.getCurrentAudioItem().audioDetails?.deepLink?.let { link ->
      val intent = Intent(Intent.ACTION_VIEW, UriProvider.parseUri(link))
      intent.apply {
        putExtra("is_resume", true)
        // The stream flag is added only for live playback, so the receiver can tell a live resume
        // from an on-demand one.
        if (AudioServiceManager.isLive()) putExtra("is_audio_stream", true)
      }.also { PackageUtils.safeLaunchIntent(context, it) }
    }
  }

  /**
   * True when the player is playing live audio of the current persona and no audio id is given
   */
  fun isLiveAudioResume(audioId: String? = null): Boolean =
      AudioServiceManager.isPlayerPlaying() && isCurrentPersonaLiveAudio() && audioId == null

  /**
   * The last audio item persisted in audio service is a live audio item AND belongs to the current persona
   */
  private fun isCurrentPersonaLiveAudio(): Boolean {
    // No current details means there is no live audio to resume.
    val audioDetails = AudioServiceManager.getCurrentAudioItem().audioDetails ?: return false
    val liveAudioPersona = audioDetails.currentLiveAudioPersona
    // Both the live flag and a matching persona lookup key are required; audio from another
    // persona returns false.
    return if (!audioDetails.isPersonaLiveAudio) {
      false
    } else liveAudioPersona == AppPersonaProvider.getCurrentPersona().lookupKey
  }

}
