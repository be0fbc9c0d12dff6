/*
 * Builds the visible and spoken text for media list and detail rows, plus a few yes/no display
 * rules. Each entry point checks whether the item is a full Media: if so it uses the type,
 * duration, photo count, author and playback flags, and otherwise it falls back to shorter text
 * built only from IMedia fields. Durations are rendered two ways: getFormattedDuration gives
 * clock-style text for visible labels, and getMediaMetaInfo gives spelled-out units for
 * accessibility labels. The object keeps no state of its own, and @JvmStatic lets Java callers
 * reach the members as static methods.
 */
package com.vallavel.alliance.ui.util.listhelpers

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.interfaces.IMedia
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.ui.util.ContentDescriptionHelper
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object MediaListHelper {

    @JvmStatic
    fun getMediaTypeInformation(mediaItem: IMedia): String {
        // A non-Media item, or a media type not listed, falls back to the article label. For a
        // gallery with photoCount 12 the result is "12" followed by the photos string; with no
        // count it is the photos string alone.
        return (mediaItem as? Media)?.let { item ->
            when (item.mediaType) {
                MediaType.article -> LanguageProvider.getString(R.string.article)
                MediaType.video -> getFormattedDuration(item)
                MediaType.audio -> getFormattedDuration(item)
                MediaType.gallery -> {
                    item.photoCount?.let {
                        "$it ${LanguageProvider.getString(R.string.photos)}"
                    } ?: LanguageProvider.getString(R.string.photos)
                }
                else -> LanguageProvider.getString(R.string.article)
            }
        }
                ?: LanguageProvider.getString(R.string.article)
    }

    @JvmStatic
    fun getAccessibilityText(mediaItem: IMedia): String {
        if (mediaItem is Media) {
            val mediaItemDescriptionBuilder = StringBuilder()

            // The media type's name is used as the lookup key for the spoken type word. Segments
            // are joined with ". " so a screen reader pauses between type, duration or photo text,
            // title and time since.
            val content = LanguageProvider.getString(mediaItem.mediaType.toString())
                    .plus(". ")
                    .plus(getMediaMetaInfo(mediaItem))
                    .plus(". ")
                    .plus("${mediaItem.title}.")
                    .plus(" ")
                    .plus(mediaItem.timeSince)
                    .plus(".")

            mediaItemDescriptionBuilder.append(content)

            // The author sentence is added only when an author is present, so items without one
            // read no empty "By" clause.
            if (!mediaItem.author.isNullOrEmpty()) {
                mediaItemDescriptionBuilder.append("By ${mediaItem.author}.")
            }

            // Every path through this method returns a label tagged with the button trait.
            return ContentDescriptionHelper.getTraitedLabel(
                mediaItemDescriptionBuilder.toString(),
                ContentDescriptionHelper.ADATrait.BUTTON
            )
        }

        // Non-Media items have no duration or author here, so the label holds only type, title and
        // time since.
        val contentDescription = LanguageProvider.getString(mediaItem.mediaType.toString())
                .plus(". ")
                .plus(mediaItem.title)
                .plus(".")
                .plus(" ")
                .plus(mediaItem.timeSince)
                .plus(".")

        return ContentDescriptionHelper.getTraitedLabel(contentDescription, ContentDescriptionHelper.ADATrait.BUTTON)
    }

    /**
     * Generates the accessibility label for the media detail view.
     *
     * @param mediaItem
     * @return The desired content description for the media item.
     */
    @JvmStatic
    fun getDetailAccessibilityText(mediaItem: IMedia): String {
        if (mediaItem is Media) {
            val mediaItemDescriptionBuilder = StringBuilder()

            // The now-playing prefix comes first so it is read before the title.
            if (mediaItem.isCurrentlyPlaying) {
                mediaItemDescriptionBuilder.append("${LanguageProvider.getString(R.string.now_playing)}.")
            }

            mediaItemDescriptionBuilder.append("${mediaItem.title}.")
                    .append(" ")
                    .append(getMediaMetaInfo(mediaItem)).append(". ")

            return ContentDescriptionHelper.getTraitedLabel(
                mediaItemDescriptionBuilder.toString(),
                ContentDescriptionHelper.ADATrait.BUTTON
            )
        }

        val contentDescription = "${mediaItem.title}."

        return ContentDescriptionHelper.getTraitedLabel(contentDescription, ContentDescriptionHelper.ADATrait.BUTTON)
    }

    @JvmStatic
    fun getTimeSinceField(mediaItem: IMedia): String {
        // Joins time since and author with " // ", for example "2h // Name". Non-Media items give
        // an empty string, not null.
        return (mediaItem as? Media)?.let { item ->
            if (!item.author.isNullOrEmpty())
                "${item.timeSince} // ${item.author}"
            else {
                item.timeSince
            }
        } ?: ""
    }

    @JvmStatic
    fun getFormattedDuration(item: Media): String {
        // The live check comes before the duration check, so a live item shows the live label even
        // when it has a stored duration.
        if (item.isLive()) {
            return LanguageProvider.getString(R.string.live_now, true)
        }

        val seconds = item.duration
        // A missing or zero duration shows the type word for audio and video instead of "0:00",
        // and an empty string for other types.
        if (seconds == null || seconds == 0L) {
            return getDefaultDuration(item)
        }

        // Each field is the whole count minus what the larger unit already covers. For 3725
        // seconds: 1 hour, 62 - 60 = 2 minutes, 3725 - 3720 = 5 seconds, giving "1:02:05". Under
        // an hour, 125 seconds gives "2:05".
        return if (seconds >= 3600) {
            String.format(
                "%d:%02d:%02d", TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds)),
                TimeUnit.SECONDS.toSeconds(seconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds))
            )
        } else {
            String.format(
                "%d:%02d", TimeUnit.SECONDS.toMinutes(seconds),
                TimeUnit.SECONDS.toSeconds(seconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds))
            )
        }
    }

    private fun getDefaultDuration(item: Media): String {
        return when (item.mediaType) {
            MediaType.audio -> ResourceProvider.getString(R.string.audio)
            MediaType.video -> ResourceProvider.getString(R.string.video)

            else -> ""
        }
    }

    fun canMediaBeMarkedAsUpNext(media: Media): Boolean {
        val hasAccessTags = media.hasAccessTags()
        val currentUser = UserProvider.user

        // Media without access tags can always be marked as up next. Tagged media depends on
        // SSOProvider's check for the user currently held by UserProvider.
        return !hasAccessTags || (hasAccessTags && SSOProvider.userHasAccessToMedia(
            currentUser,
            media
        ))
    }

    @JvmStatic
    fun getNowPlayingLabel(item: Media): String {
        // The branches are tested in order, so a video that is both playing and up next gets the
        // now-playing label. Audio gets that label whether or not it is playing, while
        // shouldShowNowPlaying still requires isCurrentlyPlaying for audio.
        return when {
            item.mediaType == MediaType.audio -> LanguageProvider.getString(R.string.now_playing)
            item.mediaType == MediaType.video && item.isCurrentlyPlaying -> LanguageProvider.getString(R.string.now_playing)
            item.mediaType == MediaType.video && item.isUpNext -> LanguageProvider.getString(R.string.up_next)

            else -> ""
        }
    }

    @JvmStatic
    fun shouldShowNowPlaying(item: Media): Boolean {
        // Controls whether the label from getNowPlayingLabel is shown. Types other than audio and
        // video never show it.
        return when (item.mediaType) {
            MediaType.audio -> item.isCurrentlyPlaying
            MediaType.video -> {
                item.isCurrentlyPlaying || item.isUpNext
            }

            else -> false
        }
    }

    @JvmStatic
    fun shouldShowLiveTagBackground(item: IMedia): Boolean {
        // Only a Media item can report live status; any other IMedia returns false.
        return if (item is Media) {
            item.isLive()
        } else {
            false
        }
    }

    private fun getMediaMetaInfo(item: Media): String {
        val mediaInfoString = StringBuilder()

        if (item.mediaType == MediaType.audio || item.mediaType == MediaType.video) {

            // A missing duration is treated as 0, so the unit breakdown still runs and produces
            // text.
            val durationInSeconds = item.duration ?: 0L
            //Convert seconds to hours, minutes and seconds for a more elegant media duration
            val hours = TimeUnit.SECONDS.toHours(durationInSeconds)
            // Uses the same subtraction as getFormattedDuration. For 3725 seconds this gives hours
            // 1, minutes 2 and seconds 5, each part followed by ", " except the seconds part,
            // which ends the string.
            val minutes = TimeUnit.SECONDS.toMinutes(durationInSeconds) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.SECONDS.toHours(durationInSeconds)
            )
            val seconds = TimeUnit.SECONDS.toSeconds(durationInSeconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.SECONDS.toMinutes(durationInSeconds)
            )

            // An hours part is added only for one hour or more, and the word is chosen by whether
            // the count is exactly one.
            if (hours == 1L) {
                mediaInfoString
                        .append("$hours ${LanguageProvider.getString(R.string.hour)}")
                        .append(", ")
            } else if (hours > 1L) {
                mediaInfoString
                        .append("$hours ${LanguageProvider.getString(R.string.hours)}")
                        .append(", ")
            }

            if (minutes == 1L) {
                mediaInfoString
                        .append("$minutes ${LanguageProvider.getString(R.string.minutes)}")
                        .append(", ")
            } else if (minutes > 1L) {
                mediaInfoString
                        .append("$minutes ${LanguageProvider.getString(R.string.minutes)}")
                        .append(", ")
            }

            if (seconds == 1L) {
                mediaInfoString
                        .append("$seconds ${LanguageProvider.getString(R.string.second)}")
            } else if (seconds != 1L) {
                mediaInfoString
                        .append("$seconds ${LanguageProvider.getString(R.string.seconds)}")
            }
        } else if (item.mediaType == MediaType.gallery) {
            // Gallery items describe their photo count. Types other than audio, video and gallery
            // return an empty string.
            mediaInfoString.append("${item.photoCount} ${LanguageProvider.getString(R.string.photos)}")
        }

        return mediaInfoString.toString()
    }
}
