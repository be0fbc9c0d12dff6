/*
 * Fills a header from an event, performer, image URL or search query. The entry points choose a
 * header image and, except for the image-URL and venue calls, pass text to the four-argument
 * setData, which implementers override along with hideText and the progress hooks. Images load
 * through imageLoader into imageHeader. currentImage holds the last requested final URL, so a
 * repeat call with the same URL does not reload. Event and performer images load in two steps: a
 * first image, then a final one after a delay.
 */
package com.galrotro.android.ui.views.brand

import android.content.Context
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.R
import com.galrotro.android.ui.view.ForegroundImageView
import com.galrotro.android.utilities.DateHelper
import com.galrotro.domain.common.model.Image
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.pass.Pass
import com.galrotro.domain.common.model.performer.ChangingImageSize
import com.galrotro.domain.common.model.performer.Performer
import com.galrotro.domain.common.model.performer.PerformerColors
import com.galrotro.domain.common.model.venue.Venue

public interface HeaderView {

    public val imageLoader : SgImageLoader
    public val imageHeader: ForegroundImageView
    /**
     * Last final URL requested. Each load compares against it to skip repeats, and delayed loads
     * check it again to drop stale requests.
     */
    public var currentImage: String?

    public var viewContext: Context

    /**
     * A null imageLoadDelay becomes IMAGE_LOAD_DELAY (1000 ms). If there is no primary performer,
     * the image is null and the final URL is null, so the header is cleared.
     */
    public fun setData(event: Event,
               showFullTitle: Boolean = false,
               imageLoadDelay: Long? = null,
               fadeIn: Boolean = true,
               imageSize: ChangingImageSize? = null
    ) {
        setImage(image = event.primaryPerformer?.images, imageLoadDelay = imageLoadDelay ?: IMAGE_LOAD_DELAY, fadeIn = fadeIn, imageSize = imageSize)

        // The subtitle appears only for general-admission events; otherwise the text hook gets
        // null.
        val subtitle = when {
            event.isGeneralAdmission -> viewContext.resources.getString(R.string.sg_general_admission)
            else -> null
        }

        setData(
            subtitle = subtitle,
            name = if (showFullTitle) { event.title } else { event.shortTitle },
            summary = DateHelper.getEventDayDateTime(viewContext, event),
            performerColors = event.primaryPerformer?.colors
        )
    }

    /**
     * Empty by default, so venue headers change nothing unless an implementer overrides this.
     */
    public fun setData(venue: Venue,
               pass: Pass?
    ) {}

    public fun setData(performer: Performer,
               pass: Pass? = null,
               imageLoadDelay: Long? = null,
               fadeIn: Boolean = true,
               imageSize: ChangingImageSize? = null
    ) {
        setImage(image = performer.images, imageLoadDelay = imageLoadDelay ?: IMAGE_LOAD_DELAY, fadeIn = fadeIn, imageSize = imageSize)
        // A pass name, when present, takes the place of the performer name; subtitle and summary
        // are always null here.
        setData(
            subtitle = null,
            name = pass?.name ?: performer.name,
            summary = null,
            performerColors = performer.colors
        )
    }

    public fun setData(
       imageUrl: String?,
       fadeIn: Boolean = true,
       imageSize: ChangingImageSize? = null,
       imageOnly: Boolean = false
    ) {
        // A null or empty URL leaves the current image as it is. The text is hidden in either
        // case.
        if (!imageUrl.isNullOrEmpty()){
            // The same URL serves as both first and final image with no delay. When it equals
            // currentImage, nothing reloads.
            setImage(
                finalImageUrl = imageUrl,
                imageLoadDelay = 0,
                fadeIn = true,
                firstImageUrl = imageUrl
            )
        }

        hideText()
    }

    public fun hideText() {
        // no-op by default
    }

    /**
     * Single-step load. The current drawable is the placeholder, so the old image stays visible
     * until the new one arrives.
     */
    public fun setImage(image: String?) {
        when {
            currentImage != image -> {
                currentImage = image
                imageLoader
                    .load(image)
                    .placeholder(imageHeader.drawable)
                    .into(imageHeader)
            }
        }
    }

    // This is a general solution to the problem of one huge header image that needs to look good on both the scrolled-up
    // and scrolled-down header states, which are vastly different. As a workaround, we programmatically request two different-size
    // images: an initial small size, and a second, larger one with the user is at the default position.

    private fun setImage(
        image: Image?,
        imageLoadDelay: Long = 0,
        fadeIn: Boolean = true,
        imageSize: ChangingImageSize? = null
    ) {
        // With no imageSize, both requests ask for 800 by 400, so the first and final URLs can be
        // the same.
        val initialImageUrl = image?.getBestPermissableSizeUrl(
            width = imageSize?.initialWidth ?: DEFAULT_PLOT_SERVICE_WIDTH,
            height = imageSize?.initialHeight ?: DEFAULT_PLOT_SERVICE_HEIGHT
        )
        setImage(
            finalImageUrl = image?.getBestPermissableSizeUrl(
                width = imageSize?.finalWidth ?: DEFAULT_PLOT_SERVICE_WIDTH,
                height = imageSize?.finalHeight ?: DEFAULT_PLOT_SERVICE_HEIGHT
            ),
            imageLoadDelay = imageLoadDelay,
            fadeIn = fadeIn,
            firstImageUrl = initialImageUrl
        )
    }

    public fun setImage(
        finalImageUrl: String?,
        imageLoadDelay: Long,
        fadeIn: Boolean,
        firstImageUrl: String?
    ) {
        // A null final URL disposes of whatever imageHeader shows. Any other URL loads only if it
        // differs from currentImage.
        if (finalImageUrl == null) { // nothing to load: clear the header
            imageLoader.dispose(imageHeader)
        } else if (finalImageUrl != currentImage) { // only load if we have a new image

            // show the first image, then load the final one whether or not the first succeeded
            with(SgImageLoader.RequestLoader) {
                // The final image is requested after the first load either succeeds or fails, so a
                // failed first image still leads to the final one.
                imageLoader.load(firstImageUrl)
                    .listener(
                        oneError = {

                            val runnable = Runnable {
                                // If another setImage ran during the delay, currentImage no longer
                                // matches and this stale final load is dropped.
                                if (currentImage != finalImageUrl) return@Runnable
                                imageLoader.load(finalImageUrl)
                                    .fade(false)
                                    .into(imageHeader)
                            }

                            if (imageLoadDelay == 0L) {
                                runnable.run()
                            } else {
                                // The post goes on imageHeader, so the delayed load runs on that
                                // view's message queue.
                                imageHeader.postDelayed(
                                    runnable,
                                    imageLoadDelay
                                )
                            }
                        },
                        oneSuccess = {
                            val runnable = Runnable {
                                if (currentImage != finalImageUrl) return@Runnable
                                imageLoader.load(finalImageUrl)
                                    .fade(false)
                                    .into(imageHeader)
                            }

                            if (imageLoadDelay == 0L) {
                                runnable.run()
                            } else {
                                imageHeader.postDelayed(
                                    runnable,
                                    imageLoadDelay
                                )
                            }
                        }
                    )
                    .into(imageHeader)
            }
        }

        // Recorded on every call, null included; the delayed runnables compare against this value.
        currentImage = finalImageUrl
    }

    /**
     * Search-results header: the query is put into the subtitle format as the summary, and the
     * image is left unchanged.
     */
    public fun setData(query: String) {
        setData(
            subtitle = null,
            name = viewContext.getString(R.string.sg_search_results),
            summary = viewContext.getString(R.string.sg_search_results_subtitle_quote_format, query),
            performerColors = null
        )
    }

    /**
     * Text hook, empty by default; implementers decide how to show each of the four fields, any of
     * which may be null.
     */
    public fun setData(subtitle: String?, name: String?, summary: String?, performerColors: PerformerColors?) {}

    /**
     * Called as the user scrolls; no-op by default.
     */
    fun setProgress(currentVerticalOffset: Float, maxVerticalOffset: Float): Unit {}

    fun updateProgress(): Unit {}

    /**
     * Returns otherwise only when the receiver is 0; for example, 0.ifZero(800) is 800 and
     * 400.ifZero(800) is 400.
     */
    private fun Int.ifZero(otherwise: Int): Int =
        when (this) {
            0 -> otherwise
            else -> this
        }

    /**
     * Stays at 0 unless an implementer overrides it.
     */
    public fun getProgress() : Float { return 0f }

    public companion object {
        /**
         * Default request size is 800 wide by 400 tall, used when imageSize or its fields are
         * null.
         */
        private const val DEFAULT_PLOT_SERVICE_HEIGHT = 400
        private const val DEFAULT_PLOT_SERVICE_WIDTH = 800
        /**
         * Delay in milliseconds, as taken by postDelayed.
         */
        const val IMAGE_LOAD_DELAY = 1000L
    }
}
