package com.galrotro.android.ui.utilities

import android.widget.ImageView
import com.galrotro.android.image.core.SgImageLoader

/**
 * Loads [url] into the view, or clears the view when there is no url.
 */
fun ImageView.loadBlankSafe(imageLoader: SgImageLoader, url: String?): SgImageLoader.Disposable? =
    if (url.isNullOrBlank()) {
        // Clearing keeps the view from showing an image from an earlier url.
        setImageDrawable(null)
        // Nothing is loading, so there is nothing to dispose.
        null
    } else {
        imageLoader.load(url).into(this)
    }

/** Loads [url] like [loadBlankSafe], then tells whether the image was set; no url is a failure. */
fun ImageView.loadBlankSafe(imageLoader: SgImageLoader, url: String?, onSuccess: () -> Unit, onFailure: () -> Unit): SgImageLoader.Disposable? =
    if (url.isNullOrBlank()) {
        setImageDrawable(null)
        // onFailure runs at once, before this function returns.
        onFailure()
        null
    } else {
        imageLoader.load(url).listener(SgImageLoader.Listener<Any>(onSuccess, onFailure)).into(this)
    }

/** Shows the image resource, or hides the view when there is none. */
fun ImageView.setImageResourceOrGone(@androidx.annotation.DrawableRes resId: Int?) {
    // Only null hides the view; a resource id of 0 is still passed to setImageResource.
    if (resId == null) {
        visibility = android.view.View.GONE
    } else {
        setImageResource(resId)
        visibility = android.view.View.VISIBLE
    }
}
