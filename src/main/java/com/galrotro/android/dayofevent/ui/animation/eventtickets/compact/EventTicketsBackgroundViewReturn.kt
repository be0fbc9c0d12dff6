/*
 * Reverses the entry animation: it moves a view from its captured start bounds to its end bounds
 * and runs the background's progress down from 1 to 0. Both capture methods record the layout
 * bounds and the window position of the nearest RecyclerView ancestor. Only the end capture also
 * records the bounds of the view_background child. onCreateAnimator shifts the start bounds into
 * the end parent's coordinates, then resizes the end view, its first child and its background on
 * every frame. Unlike the entry transition, it writes nothing to fragment arguments, does not move
 * the view before animating, and adds no custom listener.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets.compact

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.dayofevent.ui.animation.eventtickets.EventTicketsChangeBounds
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsImageBackgroundView
import com.galrotro.android.ui.animation.transitions.GeneralizedTransition
import com.galrotro.android.ui.utilities.lerp

class EventTicketsBackgroundViewReturn(
    private val isComingFromSlant: Boolean = true,
) : GeneralizedTransition() {

    /**
     * PROP_BOUNDS is built from EventTicketsChangeBounds's name, while the other three keys reuse
     * EventTicketsBackgroundViewEnter's name, so they match the keys that transition writes.
     */
    companion object {
        private val PROP_BOUNDS = "${EventTicketsChangeBounds::class.java.simpleName}.bounds"
        private val PROP_PARENT_WINDOW_X = "${EventTicketsBackgroundViewEnter::class.java.simpleName}.parentWindowX"
        private val PROP_PARENT_WINDOW_Y = "${EventTicketsBackgroundViewEnter::class.java.simpleName}.parentWindowY"

        private val PROP_IMAGE_BOUNDS = "${EventTicketsBackgroundViewEnter::class.java.simpleName}.imageBounds"
    }

    // temp var to reduce allocations in captureValues
    private val tempLocation = IntArray(2)
    /**
     * When there is no RecyclerView ancestor, tempLocation keeps its previous contents, so those
     * earlier coordinates are recorded instead.
     */
    private fun captureValues(view: View, values: MutableMap<String, Any?>) {
        val startBounds = Rect(
            view.left,
            view.top,
            view.right,
            view.bottom,
        )

        // window location of the closest RecyclerView ancestor, if any
        generateSequence(view.parent) { it.parent }
            .filterIsInstance<RecyclerView>()
            .firstOrNull()
            ?.getLocationInWindow(tempLocation)

        values[PROP_BOUNDS] = startBounds
        values[PROP_PARENT_WINDOW_X] = tempLocation[0]
        values[PROP_PARENT_WINDOW_Y] = tempLocation[1]
    }

    override fun onCaptureStart(view: View, values: MutableMap<String, Any?>) = captureValues(view, values)

    /**
     * Background bounds exist only in the end values. onCreateAnimator returns null if they are
     * missing.
     */
    override fun onCaptureEnd(view: View, values: MutableMap<String, Any?>) {
        captureValues(view, values)

        val startBackground = view.findViewById<View>(R.id.view_background)
        values[PROP_IMAGE_BOUNDS] = Rect(
            startBackground.left,
            startBackground.top,
            startBackground.right,
            startBackground.bottom,
        )
    }

    /**
     * Returns null unless both value maps exist, the end view is a ViewGroup, and all bounds,
     * window positions and end image bounds are present with the expected types.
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

        // start holds the end view. It is the view that gets resized during the animation.
        val start = (endView as? ViewGroup)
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

        val endBackgroundBounds = endValues[PROP_IMAGE_BOUNDS] as? Rect
            ?: return null

        // The offset converts the start bounds into the end parent's coordinates, as in the entry
        // transition, and is applied only when the direct parent is a RecyclerView.
        if (start.parent is RecyclerView) {
            startBounds.offset(
                startParentWindowX - endParentWindowX,
                startParentWindowY - endParentWindowY,
            )
        }

        // The first child is resized each frame to fill the whole interpolated view.
        // view_background is looked up separately and then gets its own width.
        val startBackground = start.getChildAt(0)
        val endBackground = start.findViewById<EventTicketsImageBackgroundView>(R.id.view_background)
        endBackground.setHandleOverlayAndSlant(isComingFromSlant)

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

                // The background's right edge starts at the view's start right edge, which is in
                // parent coordinates, rather than at a background bound. It ends at the captured
                // end background's right edge.
                val timelineImageRight = lerp(
                    progress,
                    startBounds.right,
                    endBackgroundBounds.right,
                )

                start.left = expectedLeft
                start.top = expectedTop
                start.right = expectedRight
                start.bottom = expectedBottom

                startBackground.left = 0
                startBackground.top = 0
                startBackground.right = expectedRight - expectedLeft
                startBackground.bottom = expectedBottom - expectedTop

                // These assignments run after the first child's assignments. If view_background is
                // also child 0, its right edge ends up as timelineImageRight.
                endBackground.left = 0
                endBackground.top = 0
                endBackground.right = timelineImageRight
                endBackground.bottom = expectedBottom - expectedTop

                // The progress is inverted, so a fraction of 0 gives the background a progress of
                // 1 and a fraction of 1 gives 0, mirroring the entry animation.
                endBackground.setProgress(1 - it.animatedFraction)
            }
        }
    }
}
