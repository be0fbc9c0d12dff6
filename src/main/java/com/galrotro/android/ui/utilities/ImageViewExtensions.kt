package com.galrotro.android.ui.utilities

import android.widget.ImageView
import com.galrotro.android.image.core.SgImageLoader

/**
 * Loads [url] into the view, or clears the view when there is no url.
 */
fun ImageView.loadBlankSafe(imageLoader: SgImageLoader, url: String?): SgImageLoader.Disposable? =
    if (url.isNullOrBlank()) {
        setImageDrawable(null)
        null
    } else {
        imageLoader.load(url).into(this)
    }
