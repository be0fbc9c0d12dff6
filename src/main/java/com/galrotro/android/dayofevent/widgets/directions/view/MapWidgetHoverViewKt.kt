/*
 * Fakes touch feedback and clicks on views that never get touches themselves, and adds a
 * screen-space hit test and shimmer toggles. touchWithinBounds decides which view an event belongs
 * to. doSimulateClick then mirrors that event into pressed state and the ripple hotspot, or clicks
 * after a delay when there is no event.
 */
@file:JvmName("MapWidgetHoverViewKt")

package com.galrotro.android.dayofevent.widgets.directions.view

import android.graphics.drawable.RippleDrawable
import android.view.MotionEvent
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout

import com.uber.autodispose.android.ViewScopeProvider
import com.uber.autodispose.autoDispose

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * Down presses the view and up or cancel releases it. Other actions, such as move, only update the
 * hotspot and the previous event.
 */
internal fun View.doSimulateClick(
    event: MotionEvent?,
    previousEvent: MotionEvent?,
    onActualClick: () -> Unit,
    updatePrevious: (MotionEvent?) -> Unit,
) {
    // Only a RippleDrawable foreground gets the hotspot, and the event's local x/y is used as it
    // stands.
    val positionWithinRipple = foreground as? RippleDrawable

    if (positionWithinRipple != null && event != null) {
        positionWithinRipple.setHotspot(event.x, event.y)
    }

    when (event?.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            isPressed = true
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            isPressed = false
        }
        null -> {
            val timeSinceTouch = if (event != null) event.eventTime - (previousEvent?.downTime ?: 0L) else 0L
            if (timeSinceTouch > 1_000 && !isPressed) {
                isPressed = true
            }

            // Without a touch event, perform the click after a short delay
            Observable
                .timer(150, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(ViewScopeProvider.from(this))
                .subscribe {
                    onActualClick.invoke()
                    isPressed = false
                }
        }
    }

    // This runs on every branch, so the caller's previous event always holds this call's event,
    // even when it is null.
    updatePrevious(event)
}

/**
 * Example: a 50x40 view at screen (100,200) with padding 4 hits for rawX 96..154 and rawY
 * 196..244, with both ends inclusive.
 */
internal fun MotionEvent?.touchWithinBounds(
    view: View?,
    extraPadding: Int = 0,
): Boolean {
    if (view == null) return false
    if (this == null) return false
    // A view with zero width or height is never hit.
    if (view.width == 0 || view.height == 0) return false
    val array = IntArray(2)
    view.getLocationOnScreen(array)
    val right = array[0] + view.width + extraPadding
    val bottom = array[1] + view.height + extraPadding
    val left = array[0] - extraPadding
    val top = array[1] - extraPadding

    return rawX <= right &&
        rawX >= left &&
        rawY <= bottom &&
        rawY >= top
}

/** Shows the loading shimmer and runs it. */
internal fun ShimmerFrameLayout.makeVisible() {
    visibility = View.VISIBLE
    startShimmer()
}

/** Stops the loading shimmer and hides it. */
internal fun ShimmerFrameLayout.makeGoneAndStop() {
    stopShimmer()
    visibility = View.GONE
}
