/*
 * Lets one listener see each touch event this layout dispatches and decide whether to swallow it
 * before the coordinator routes it on.
 */
package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** A coordinator layout that lets a listener see each touch before its children do. */
class InterceptingCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs) {
    private var dispatchOnTouchListener: ((View, MotionEvent) -> Boolean)? = null

    fun setDispatchOnTouchListener(listener: (View, MotionEvent) -> Boolean) {
        dispatchOnTouchListener = listener
    }

    /**
     * A true result consumes the event: super is skipped and no child sees it. False, or no
     * listener, dispatches as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        dispatchOnTouchListener?.invoke(this, ev) == true || super.dispatchTouchEvent(ev)
}
