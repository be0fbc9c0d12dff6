package com.galrotro.android.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import androidx.core.view.ViewPropertyAnimatorCompat

object AnimationUtils {
    private const val RIPPLE_MILLIS = 150L

    /**
     * Runs [action] once the view's press ripple has played.
     */
    fun waitForRipple(view: View, action: () -> Unit) {
        // The delay is always RIPPLE_MILLIS; action runs on the UI thread.
        view.postDelayed(action, RIPPLE_MILLIS)
    }

    /** Where [value] stands between [start] and [end], from 0 to 1 (clamped). */
    @JvmStatic
    fun shiftRange(start: Float, end: Float, value: Float): Float =
        if (end == start) 1f else ((value - start) / (end - start)).coerceIn(0f, 1f)

    fun cancel(animator: ViewPropertyAnimatorCompat?) {
        animator?.cancel()
    }

    /** Shows [view], growing it to its height at [width]; [onEnd] runs once it is shown. */
    @JvmStatic
    fun animateExpandHeight(view: View, width: Int, onEnd: Runnable?) {
        // Width at most [width] and height unbounded, so measuredHeight is the view's natural
        // height at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
        // At the end the height goes back to WRAP_CONTENT, so later content changes resize the
        // view.
        animateHeight(view, 0, view.measuredHeight) { view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; onEnd?.run() }
        view.visibility = View.VISIBLE
    }

    /** Shrinks [view] away and hides it; [onEnd] runs once it is gone. */
    @JvmStatic
    fun animateCollapseHeight(view: View, onEnd: Runnable?) {
        // An already gone view is left as it is, and onEnd is not called.
        if (view.visibility == View.GONE) return
        // Starts from the laid-out height; a view not yet laid out starts at 0.
        animateHeight(view, view.height, 0) { view.visibility = View.GONE; onEnd?.run() }
    }

    private fun animateHeight(view: View, from: Int, to: Int, onEnd: () -> Unit) {
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                // Writes into the view's existing layout params, which it must already have.
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
            doOnEnd { onEnd() }
        }.start()
    }
}
