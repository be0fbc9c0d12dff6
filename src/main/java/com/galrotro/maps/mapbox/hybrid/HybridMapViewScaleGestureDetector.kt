package com.galrotro.maps.mapbox.hybrid

import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Scale gesture detector reporting pinch scaling and stylus button anchored scaling to an [OnScaleGestureListener].
 * Anchored scaling changes are damped by [SCALE_FACTOR].
 */
internal class HybridMapViewScaleGestureDetector(private val listener: OnScaleGestureListener) {

    private var mCurrSpan = 0f
    private var mPrevSpan = 0f
    private var mInitialSpan = 0f
    private var mAnchoredScaleStartX = 0f
    private var mAnchoredScaleStartY = 0f
    private var mAnchoredScaleMode: Int = ANCHORED_SCALE_MODE_NONE
    private var mInProgress = false
    private var mMinSpan = 0
    private var mEventBeforeOrAboveStartingGestureEvent = false
    private var mSpanSlop = 0

    open class OnScaleGestureListener {
        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        open fun onScale(detector: HybridMapViewScaleGestureDetector): Boolean {
            return false
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        open fun onScaleBegin(detector: HybridMapViewScaleGestureDetector): Boolean {
            return true
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         */
        open fun onScaleEnd(detector: HybridMapViewScaleGestureDetector) {}
    }

    companion object {
        private val ANCHORED_SCALE_MODE_NONE = 0
        private val ANCHORED_SCALE_MODE_STYLUS = 2
        private val SCALE_FACTOR = .5f
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val count = event.pointerCount
        val stylusButtonDown =
            event.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY != 0
        val anchoredScaleCancelled =
            mAnchoredScaleMode == ANCHORED_SCALE_MODE_STYLUS && !stylusButtonDown
        val streamComplete = (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || anchoredScaleCancelled)
        // A new ACTION_DOWN or the end of a stream closes any scale still running, so every begun
        // gesture gets one onScaleEnd.
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            // Reset any scale in progress with the listener.
            // If it's an ACTION_DOWN we're beginning a new event stream.
            // This means the app probably didn't give us all the events. Shame on it.
            if (mInProgress) {
                listener.onScaleEnd(this)
                mInProgress = false
                mInitialSpan = 0f
                mAnchoredScaleMode = ANCHORED_SCALE_MODE_NONE
            } else if (inAnchoredScaleMode() && streamComplete) {
                mInProgress = false
                mInitialSpan = 0f
                mAnchoredScaleMode = ANCHORED_SCALE_MODE_NONE
            }
            if (streamComplete) {
                // Up, cancel or a released stylus button stop here; no span is computed for the
                // last event.
                return true
            }
        }
        // Holding the stylus primary button starts anchored mode, and the touch point here stays
        // the focal point until the mode ends.
        if (!mInProgress && !inAnchoredScaleMode() && stylusButtonDown) {
            // Start of a button scale gesture
            mAnchoredScaleStartX = event.x
            mAnchoredScaleStartY = event.y
            mAnchoredScaleMode = ANCHORED_SCALE_MODE_STYLUS
            mInitialSpan = 0f
        }
        val configChange = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN
        val pointerUp = action == MotionEvent.ACTION_POINTER_UP
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is skipped and the
        // divisor is one less.
        val skipIndex: Int = if (pointerUp) event.actionIndex else -1

        // Determine focal point
        var sumX = 0f
        var sumY = 0f
        val div = if (pointerUp) count - 1 else count
        val focusX: Float
        val focusY: Float

        if (inAnchoredScaleMode()) {
            // Anchored scale. The user is currently dragging around the edge of the
            // span and the focal point is driven by the current dragging point
            // (which keeps `getCurrentSpan` constant). Consequently, the focal
            // point is not derived from the motion events (which would be constantly
            // changing).
            focusX = mAnchoredScaleStartX
            focusY = mAnchoredScaleStartY

            // reference point of event for the spans
            mEventBeforeOrAboveStartingGestureEvent = event.y < focusY
        } else {
            for (i in 0 until count) {
                if (skipIndex == i) {
                    continue
                }
                sumX += event.getX(i)
                sumY += event.getY(i)
            }
            focusX = sumX / div
            focusY = sumY / div
        }

        // Determine average deviation from focal point
        var devSumX = 0f
        var devSumY = 0f
        for (i in 0 until count) {
            if (skipIndex == i) {
                continue
            }

            devSumX += abs(event.getX(i) - focusX)
            devSumY += abs(event.getY(i) - focusY)
        }
        val devX = devSumX / div
        val devY = devSumY / div
        // Twice the mean distance from the focus: two fingers 300px apart horizontally give devX
        // 150 and spanX 300.
        val spanX = devX * 2
        val spanY = devY * 2
        val span: Float

        // Anchored mode has a single dragging pointer, so only its vertical distance from the
        // anchor counts.
        span = if (inAnchoredScaleMode()) {
            spanY
        } else {
            hypot(spanX.toDouble(), spanY.toDouble()).toFloat()
        }
        val wasInProgress = mInProgress

        // A change in pointer count ends the running scale, and the spans are reset to the new
        // span below, so adding or lifting a finger is not reported as a scale jump.
        if (!inAnchoredScaleMode() && mInProgress && (span < mMinSpan || configChange)) {
            listener.onScaleEnd(this)
            mInProgress = false
            mInitialSpan = span
        }
        if (configChange) {
            mPrevSpan = span
            mCurrSpan = mPrevSpan
            mInitialSpan = mCurrSpan
        }

        val spanSlop = if (inAnchoredScaleMode()) mSpanSlop else mMinSpan
        // With both thresholds at 0, any change from the initial span starts a scale;
        // wasInProgress lets a scale ended by a pointer change restart at once.
        if (!mInProgress && span >= spanSlop && (wasInProgress || Math.abs(span - mInitialSpan) > mSpanSlop)) {
            mPrevSpan = span
            mCurrSpan = mPrevSpan
            mInProgress = listener.onScaleBegin(this)
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mCurrSpan = span
            var updatePrev = true
            if (mInProgress) {
                // When onScale returns false, mPrevSpan is kept, so movement builds up until an
                // event is handled.
                updatePrev = listener.onScale(this)
            }
            if (updatePrev) {
                mPrevSpan = mCurrSpan
            }
        }
        return true
    }


    private fun inAnchoredScaleMode(): Boolean {
        return mAnchoredScaleMode != ANCHORED_SCALE_MODE_NONE
    }

    /**
     * The ratio between the previous span and the current span, i.e. the
     * **scale factor** in relation to the previous scale event.
     *
     * @return The scale factor since the last scale event, or 1 if there is no previous span.
     */
    val scaleFactor: Float
        get() = if (inAnchoredScaleMode()) {
            // Drag is moving up; the further away from the gesture
            // start, the smaller the span should be, the closer,
            // the larger the span, and therefore the larger the scale
            var scale: Float
            // && binds tighter than ||: above the anchor with a shrinking span, or below it with a
            // growing span. Both mean the pointer moves down the screen, which scales up.
            val reversedDragDirection = mEventBeforeOrAboveStartingGestureEvent
                    && mCurrSpan < mPrevSpan || !mEventBeforeOrAboveStartingGestureEvent
                    && mCurrSpan > mPrevSpan
            // Span 100 to 120 gives |1 - 1.2| = 0.2, halved to 0.1, so the scale is 1.1 or 0.9. A
            // zero mPrevSpan gives a non-finite value here, which the check below discards.
            var spanDiff = java.lang.Math.abs(1 - mCurrSpan / mPrevSpan)
            spanDiff *= SCALE_FACTOR
            scale = if (mPrevSpan <= 0) 1f else if (reversedDragDirection) 1 + spanDiff else 1 - spanDiff
            scale
        } else {
            // Plain ratio: span 200 to 220 gives 1.1.
            if (mPrevSpan > 0) mCurrSpan / mPrevSpan else 1f
        }
}
