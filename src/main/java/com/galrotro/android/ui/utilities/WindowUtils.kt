package com.galrotro.android.ui.utilities

import android.graphics.Point
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Insets are null until the decor view is attached, so a status bar height read before that is 0.
 */
object WindowUtils {
    /** The height of the status bar over [window]'s content, 0 while the window has no insets. */
    @JvmStatic
    fun getStatusBarHeight(window: Window): Int =
        ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0

    /** The display's full height in pixels, system bars included. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getRealDisplayHeight(windowManager: WindowManager): Float =
        Point().also { windowManager.defaultDisplay.getRealSize(it) }.y.toFloat()
}
