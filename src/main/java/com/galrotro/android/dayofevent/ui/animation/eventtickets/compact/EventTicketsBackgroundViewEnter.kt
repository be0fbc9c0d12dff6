/*
 * Animates a header view from its captured start bounds to its end bounds, while widening its
 * background image and advancing the background's progress. onCaptureStart and onCaptureEnd share
 * captureValues, which records three things in the values map: the view's layout bounds, the
 * bounds of its view_background child, and the window position of the nearest RecyclerView
 * ancestor. For header views it also copies these values into the fragment's arguments under
 * "start" or "end" prefixes. onCreateAnimator reads the values back and shifts the start bounds
 * into the end parent's coordinates. It then snaps the end view to those bounds and returns a
 * 0-to-1 animator that rewrites the layout on every frame. getListener wraps the base listener
 * with a parent-layout suppression listener and falls back to the base listener when that helper
 * returns null.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets.compact

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.dayofevent.ui.animation.MyTicketsToEventTicketsTransition
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderView
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsImageBackgroundView
import com.galrotro.android.ui.animation.transitions.GeneralizedTransition
import com.galrotro.android.ui.animation.transitions.GeneralizedTransitionListener
import com.galrotro.android.ui.animation.transitions.KotlinTransitionUtils
import com.galrotro.android.ui.animation.transitions.setLeftTopRightBottom
import com.galrotro.android.ui.utilities.getTransitionNameCompat
import com.galrotro.android.ui.utilities.lerp

// TODO see if theres anything we can simplify here, maybe use Slide or Explode?

class EventTicketsBackgroundViewEnter(
    private val fragment: Fragment,
    private val isComingFromSlant: Boolean = true,
) : GeneralizedTransition() {

    /**
     * Keys are prefixed with this class's simple name. EventTicketsBackgroundViewReturn builds its
     * parent-window and image keys from this same class name, so renaming this class changes both
     * transitions' keys together.
     */
    companion object {
        val PROP_BOUNDS = "${EventTicketsBackgroundViewEnter::class.java.simpleName}.bounds"
        val PROP_PARENT_WINDOW_X = "${EventTicketsBackgroundViewEnter::class.java.simpleName}.parentWindowX"
        val PROP_PARENT_WINDOW_Y = "${EventTicketsBackgroundViewEnter::class.java.simpleName}.parentWindowY"

        val PROP_IMAGE_BOUNDS = "${EventTicketsBackgroundViewEnter::class.java.simpleName}.imageBounds"

        /**
         * These prefixes are prepended to the PROP_ keys when values are copied into fragment
         * arguments, giving keys such as "start" + PROP_BOUNDS.
         */
        const val PREFIX_START = "start"
        const val PREFIX_END = "end"
    }

    override fun onCaptureStart(view: View, values: MutableMap<String, Any?>): Unit = captureValues(view, values, isStart = true)

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any?>): Unit = captureValues(view, values, isStart = false)

    // temp var to reduce allocations in captureValues
    private val tempLocation = IntArray(2)
    /**
     * Bounds come from left/top/right/bottom, so they are relative to the view's parent rather
     * than the window. This is why the RecyclerView's window position is captured alongside them.
     */
    private fun captureValues(view: View, values: MutableMap<String, Any?>, isStart: Boolean) {
        val startBounds = Rect(
            view.left,
            view.top,
            view.right,
            view.bottom,
        )
        values[PROP_BOUNDS] = startBounds

        // todo awful hardcoded type
        val viewBackground = view.findViewById<EventTicketsImageBackgroundView>(R.id.view_background)
        // Background bounds are relative to the captured view itself. onCreateAnimator reads only
        // the start capture's right edge.
        val backgroundBounds = Rect(
            viewBackground.left,
            viewBackground.top,
            viewBackground.right,
            viewBackground.bottom,
        )

        values[PROP_IMAGE_BOUNDS] = backgroundBounds

        // window location of the closest RecyclerView ancestor, if any
        generateSequence(view.parent) { it.parent }
            .filterIsInstance<RecyclerView>()
            .firstOrNull()
            ?.getLocationInWindow(tempLocation)

        // tempLocation is written only when a RecyclerView ancestor exists. Without one, the
        // coordinates from the previous capture are stored, or 0,0 on the first call.
        values[PROP_PARENT_WINDOW_X] = tempLocation[0]
        values[PROP_PARENT_WINDOW_Y] = tempLocation[1]

        val prefixKey = if (isStart) {
            PREFIX_START
        } else {
            PREFIX_END
        }

        // Only views whose transition name starts with the header("") prefix have their values
        // persisted. Copies of the Rects are stored, so the later offset of startBounds in
        // onCreateAnimator does not change the saved bundle entries.
        if (view
            .getTransitionNameCompat()
            ?.startsWith(MyTicketsToEventTicketsTransition.header("")) == true
        ) {
            // When the fragment has no arguments yet, a new Bundle is created here and assigned at
            // the end of the block. Otherwise the existing Bundle is filled in place.
            val arguments = fragment.arguments ?: Bundle()
            arguments.run {
                putParcelable("$prefixKey$PROP_BOUNDS", Rect(startBounds))
                putParcelable("$prefixKey$PROP_IMAGE_BOUNDS", Rect(backgroundBounds))
                putInt("$prefixKey$PROP_PARENT_WINDOW_X", tempLocation[0])
                putInt("$prefixKey$PROP_PARENT_WINDOW_Y", tempLocation[1])
            }

            fragment.arguments = arguments
        }
    }

    /**
     * Returns null unless both value maps exist, the end view is an EventTicketsHeaderView, and
     * every needed key holds a value of the expected type. The image bounds are read only from the
     * start values.
     */
    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: Map<String, Any?>?,
        endValues: Map<String, Any?>?,
    ): Animator? {
        if (startValues == null) {
            return null
        }

        if (endValues == null) {
            return null
        }

        val end = (endView as? EventTicketsHeaderView)
            ?: return null

        val startBackgroundBounds = startValues[PROP_IMAGE_BOUNDS] as? Rect
            ?: return null

        val startBounds = startValues[PROP_BOUNDS] as? Rect
            ?: return null

        val endBounds = endValues[PROP_BOUNDS] as? Rect
            ?: return null

        val startParentWindowX = startValues[PROP_PARENT_WINDOW_X] as? Int
            ?: return null

        val startParentWindowY = startValues[PROP_PARENT_WINDOW_Y] as? Int
            ?: return null

        val endParentWindowX = endValues[PROP_PARENT_WINDOW_X] as? Int
            ?: return null

        val endParentWindowY = endValues[PROP_PARENT_WINDOW_Y] as? Int
            ?: return null

        // This applies only when the end view's direct parent is a RecyclerView. For example, with
        // the start RecyclerView at window y=200, the end one at y=80 and a start top of 50, the
        // offset makes the top 170, which is in the end parent's coordinates. The offset mutates
        // the Rect held in startValues.
        if (end.parent is RecyclerView) {
            startBounds.offset(
                startParentWindowX - endParentWindowX,
                startParentWindowY - endParentWindowY,
            )
        }

        // todo fix hardcoded type
        val endBackground = end.findViewById<EventTicketsImageBackgroundView>(R.id.view_background)
        endBackground.setHandleOverlayAndSlant(isComingFromSlant)

        // The end view is moved to the start bounds right away, before the animator starts
        // running.
        setLeftTopRightBottom(end, startBounds)

        // Only the end width is used, because the background is always laid out from left 0 inside
        // the header.
        val endBackgroundWidth = endBounds.width()

        return ValueAnimator.ofFloat(0F, 1F).apply {
            addUpdateListener {
                val progress = animatedFraction

                val expectedLeft = lerp(
                    progress,
                    startBounds.left,
                    endBounds.left,
                )
                val expectedTop = lerp(
                    progress,
                    startBounds.top,
                    endBounds.top,
                )
                val expectedRight = lerp(
                    progress,
                    startBounds.right,
                    endBounds.right,
                )
                val expectedBottom = lerp(
                    progress,
                    startBounds.bottom,
                    endBounds.bottom,
                )

                end.left = expectedLeft
                end.top = expectedTop
                end.right = expectedRight
                end.bottom = expectedBottom

                // lerp the background's right, it will stay the same top/bottom/left as the parent
                val timelineImageRight = lerp(
                    progress,
                    startBackgroundBounds.right,
                    endBackgroundWidth,
                )

                // The background is pinned to the header's top-left corner, and its height follows
                // the header's interpolated height. Only its right edge animates, from the
                // captured start background right toward the full end width.
                endBackground.left = 0
                endBackground.top = 0
                endBackground.right = timelineImageRight
                endBackground.bottom = expectedBottom - expectedTop

                // The background receives the same 0-to-1 fraction that drives the bounds, so its
                // progress reaches 1 when the header reaches its end bounds.
                endBackground.setProgress(it.animatedFraction)
            }
        }
    }

    override fun getListener(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: Map<String, Any?>?,
        endValues: Map<String, Any?>?,
        removeFunction: () -> Unit,
    ): GeneralizedTransitionListener? {
        val innerListener = super.getListener(
            sceneRoot = sceneRoot,
            startView = startView,
            endView = endView,
            startValues = startValues,
            endValues = endValues,
            removeFunction = removeFunction,
        )

        // The listener uses removeFunction both as onEnd and inside the inner listener it wraps.
        return KotlinTransitionUtils.makeParentLayoutSupressionTransitionListener(
            view = endView,
            delegate = innerListener,
            onEnd = removeFunction,
        )
            ?: innerListener
    }
}
