package com.galrotro.android.ui.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.galrotro.android.ui.utilities.dpToPx

/** A frame whose content is clipped to rounded corners (4dp: a badge's shape, unless a subclass gives its own radius). */
open class RoundedFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    radiusDp: Float,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(context, attrs, defStyleAttr, 4f)

    init {
        val radius = radiusDp.dpToPx(context)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
    }
}
