package com.galrotro.android.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * Applies system window insets as padding but passes them on unchanged, so sibling views
 * dispatched later still receive the full insets.
 */
public class FitsSystemWindowsLayout : FrameLayout {
    public constructor(context: Context) : super(context)
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Always true, so insets are applied whatever the XML attribute says.
     */
    override fun getFitsSystemWindows(): Boolean {
        return true
    }

    @Suppress("DEPRECATION")
    protected override fun fitSystemWindows(insets: Rect): Boolean {
        // Apply the insets but do not modify them
        super.fitSystemWindows(Rect(insets))

        // Return false so we don't consume insets
        return false
    }

    /**
     * Super gets a copy, and the original is returned, so nothing is consumed here.
     */
    @Suppress("DEPRECATION")
    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Apply the insets but do not modify them
        super.dispatchApplyWindowInsets(WindowInsets(insets))

        // Return all the insets, nothing is consumed by us.
        return insets
    }
}
