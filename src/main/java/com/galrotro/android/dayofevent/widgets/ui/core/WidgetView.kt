/*
 * Base view for the older, non-Compose widgets. Subclasses supply the widget data and the
 * bottom-margin flag. On each attach, the base sets a white background and, unless a subclass
 * turns it off, 16dp horizontal and 8dp vertical padding.
 */
package com.galrotro.android.dayofevent.widgets.ui.core

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.ui.utilities.dpToPx

/**
 * In an effort to be compose first use compose views for any further widgets
 */
@Deprecated("In an effort to be compose first use compose views for any further widgets")
abstract class WidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract var widgetData: WidgetData

    abstract var shouldSetBottomMargin: Boolean

    /**
     * Subclasses override this with false to keep their own padding.
     */
    open val shouldSetPadding: Boolean = true

    /**
     * Converted to pixels on first use, which happens on attach.
     */
    private val sixteenDp: Int by lazy { 16.dpToPx(context) }
    private val eightDp: Int by lazy { 8.dpToPx(context) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so it replaces any background set earlier.
        setBackgroundColor(Color.WHITE)

        if (shouldSetPadding) {
            setPadding(sixteenDp, eightDp, sixteenDp, eightDp)
        }
    }
}
