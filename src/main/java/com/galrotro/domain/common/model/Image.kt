package com.galrotro.domain.common.model

import android.os.Parcelable
import com.galrotro.android.plotServiceUrl
import kotlinx.parcelize.Parcelize

/**
 * An image of the API, by its url.
 */
@Parcelize
data class Image(val imageUrl: String) : Parcelable {
    /**
     * The landscape sizes that the image service cuts.
     */
    enum class LandscapeSize(val width: Int, val height: Int) {
        /**
         * BLOCK is 16:9, 800 by 450 pixels, the size that goes into the url.
         */
        BLOCK(800, 450)
    }

    /**
     * The url of the image cut to [size] (an image-service url ends in its size, e.g. `/1024x768.jpg`).
     */
    fun getLandscapeImage(size: LandscapeSize): String = imageUrl.plotServiceUrl(size.width, size.height)
}
