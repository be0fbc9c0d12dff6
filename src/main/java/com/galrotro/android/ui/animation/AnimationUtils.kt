package com.galrotro.android.ui.animation

import android.view.View

object AnimationUtils {
    private const val RIPPLE_MILLIS = 150L

    /**
     * Runs [action] once the view's press ripple has played.
     */
    fun waitForRipple(view: View, action: () -> Unit) {
        view.postDelayed(action, RIPPLE_MILLIS)
    }
}
