/*
 * Builds the spoken accessibility labels for the audio player's controls. Each
 * AccessibilityElements value maps to one branch of getAccessibilityText, which reads live state
 * from the shared AudioDetailController instance: position and length for the scrubber, the live
 * flag for rewind and forward, and the play state for play/pause. Most branches wrap a localized
 * string with ContentDescriptionHelper.getTraitedLabel. The optional view model is read only for
 * the share label.
 */
package com.vallavel.alliance.components.audioplayer.utils

import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.components.audioplayer.ui.AudioDetailViewModel
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.util.TimeUtils
import com.vallavel.alliance.ui.util.ContentDescriptionHelper
import kotlin.jvm.JvmStatic

object AudioHelper {

    /**
     * Controls that getAccessibilityText can label; a value added here without its own branch
     * falls to the else branch and gets an empty string.
     */
    enum class AccessibilityElements {
        SCRUBBER,
        CAST,
        REWIND,
        PLAY_PAUSE,
        FORWARD,
        SHARE
    }

    /**
     * JvmStatic lets Java call AudioHelper.getAccessibilityText without going through INSTANCE; vm
     * defaults to null, so callers that only need non-share labels can omit it.
     */
    @JvmStatic
    fun getAccessibilityText(element: AccessibilityElements, vm: AudioDetailViewModel? = null): String {
        return when (element) {
            AccessibilityElements.SCRUBBER -> {
                // Null position or length falls back to 0, so before media loads both halves read
                // as TimeUtils.readTime(0), e.g. "<readTime(0)> of <readTime(0)>".
                val position = TimeUtils.readTime(
                    AudioDetailController.instance.position.value?.toLong() ?: 0)
                val length = TimeUtils.readTime(
                    AudioDetailController.instance.length.value?.toLong() ?: 0)
                return "$position of $length"
            }
            AccessibilityElements.REWIND -> {
                // The third argument is !isLive, so for a live stream the rewind label is built
                // with false.
                return ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.rewind_ten_seconds),
                    ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED,
                    !AudioDetailController.instance.isLive)
            }
            AccessibilityElements.PLAY_PAUSE -> {
                // Only PLAYING gives the pause label; any other state, including a null value,
                // gives the play label.
                return if (AudioDetailController.instance.audioState.value == AudioDetailController.AudioState.PLAYING) {
                    ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.pause))
                } else {
                    ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.play))
                }
            }
            AccessibilityElements.FORWARD -> {
                return ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.fast_forward_ten_seconds),
                    ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED,
                    !AudioDetailController.instance.isLive)
            }
            AccessibilityElements.CAST -> {
                // Fixed English text, not looked up through LanguageProvider, so it does not
                // change with the app language.
                return "Cast audio to other devices"
            }
            AccessibilityElements.SHARE -> {
                // Without a view model the share flag is false.
                return ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.share),
                    ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED, vm?.isShareEnabled() ?: false)
            }
            else -> ""
        }
    }
}
