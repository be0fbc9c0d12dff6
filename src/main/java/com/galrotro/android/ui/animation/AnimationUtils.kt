package com.galrotro.android.ui.animation

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewPropertyAnimatorCompat

object AnimationUtils {
    private const val RIPPLE_MILLIS = 150L

    /**
     * Runs [action] once the view's press ripple has played.
     */
    fun waitForRipple(view: View, action: () -> Unit) {
        view.postDelayed(action, RIPPLE_MILLIS)
    }

    fun cancel(animator: ViewPropertyAnimatorCompat?) {
        animator?.cancel()
    }

    /** Shows [view] at its content's height (the [width] it is measured against). */
    @Suppress("UNUSED_PARAMETER")
    fun animateExpandHeight(view: View, width: Int, listener: Animator.AnimatorListener?) {
        view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        view.visibility = View.VISIBLE
    }

    @Suppress("UNUSED_PARAMETER")
    fun animateCollapseHeight(view: View, listener: Animator.AnimatorListener?) {
        view.visibility = View.GONE
    }
}
