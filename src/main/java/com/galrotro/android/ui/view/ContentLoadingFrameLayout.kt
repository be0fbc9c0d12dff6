package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame (holding a progress indicator) shown while something loads. */
class ContentLoadingFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // GONE gives up the frame's space in the layout, unlike INVISIBLE.
        visibility = GONE
    }
}
