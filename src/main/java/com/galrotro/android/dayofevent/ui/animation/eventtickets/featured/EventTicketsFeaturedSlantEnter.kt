/*
 * Animates a slanted header shape over a RecyclerView, moving it from bounds recorded for the
 * previous screen to bounds on the new one. onCreateAnimator finds the list's SlantItemDecoration
 * and grid layout manager, builds an EventTicketsSlantPathDrawable and leaves it in the start
 * values map. getListener takes the drawable out of that map, hands it to the decoration and
 * clears it when the transition ends, so it attaches a drawable only if onCreateAnimator has
 * already stored one. On every frame the animator passes edges from the saved bounds and the
 * current fraction to the drawable.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets.featured

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout
import com.galrotro.android.dayofevent.ui.animation.eventtickets.EventTicketsChangeBounds
import com.galrotro.android.dayofevent.ui.animation.eventtickets.EventTicketsSlantPathDrawable
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderView
import com.galrotro.android.dayofevent.ui.view.shared.GridLayoutManagerExactVerticalOffset
import com.galrotro.android.dayofevent.ui.view.shared.SlantItemDecoration
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.animation.transitions.GeneralizedTransition
import com.galrotro.android.ui.animation.transitions.GeneralizedTransitionListener
import com.galrotro.android.ui.utilities.dpToPx

/**
 * newFragment is read only for its arguments, which must hold the start and end bounds and parent
 * window positions under the EventTicketsChangeBounds keys; headerBackground goes to the drawable
 * unchanged on every frame.
 */
internal class EventTicketsFeaturedSlantEnter(
    private val newFragment: Fragment,
    private val headerBackground: Int,
) : GeneralizedTransition() {

    /**
     * Progress is stored as 1 before the scene change and 0 after it; the animator below does not
     * read these values.
     */
    override fun onCaptureStart(view: View, values: MutableMap<String, Any?>) {
        values[PROP_PROGRESS] = 1f
    }

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any?>) {
        values[PROP_PROGRESS] = 0f
    }

    @SuppressLint("Recycle")
    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: MutableMap<String, Any?>?,
        endValues: MutableMap<String, Any?>?,
    ): Animator? {
        // Each early null means no animator is created and no drawable is stored, so getListener
        // falls back to the plain listener.
        val recyclerView = startView as? RecyclerView ?: return null
        val decoration = (0 until recyclerView.itemDecorationCount)
            .asSequence()
            .map(recyclerView::getItemDecorationAt)
            .filterIsInstance<SlantItemDecoration>()
            .firstOrNull() ?: return null

        val arguments = newFragment.arguments ?: return null
        val layoutManager = recyclerView.layoutManager as? GridLayoutManagerExactVerticalOffset ?: return null

        val drawable = EventTicketsSlantPathDrawable()
        // Both radii are converted from dp to pixels once, using the scene root's density, and
        // reused on every frame.
        val sourceXRadius = 20f.dpToPx(sceneRoot.context)
        val sourceYRadius = 8f.dpToPx(sceneRoot.context)

        // hand the drawable over to getListener through the start values
        startValues?.set("overlayDrawable", drawable)

        // The bounds and slant height are filled in during the first frames rather than here, so
        // they reflect the state once the animation is running.
        var startBounds: Rect? = null
        var endBounds: Rect? = null

        var minimumSlantHeight: Int? = null

        val topBackground = layoutManager.findViewByPosition(0)
            ?.let { it as? EventTicketsHeaderView }
            ?.data
            ?.displayInfo
            ?.layout

        // The value is 0xFF only when position 0 is laid out as an EventTicketsHeaderView with a
        // PERFORMER_IMAGE layout, and 0 otherwise, including when that item is off screen.
        val initialTopBackground = if (topBackground == EventTicketDisplayInfoLayout.PERFORMER_IMAGE) 0xFF else 0

        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // A null startBounds marks the first frame; if the start key is missing, the reads
                // repeat on every frame and each frame is skipped.
                if (startBounds == null) {
                    startBounds = arguments.getParcelable("start" + EventTicketsChangeBounds.PROP_BOUNDS)
                    endBounds = arguments.getParcelable("end" + EventTicketsChangeBounds.PROP_BOUNDS)

                    // The offset moves the start rectangle into the new parent's coordinates: with
                    // a start window X of 40 and an end X of 0, the rectangle shifts 40 px to the
                    // right.
                    startBounds?.offset(
                        arguments.getInt("start" + EventTicketsChangeBounds.PROP_PARENT_WINDOW_X) -
                                arguments.getInt("end" + EventTicketsChangeBounds.PROP_PARENT_WINDOW_X),
                        arguments.getInt("start" + EventTicketsChangeBounds.PROP_PARENT_WINDOW_Y) -
                                arguments.getInt("end" + EventTicketsChangeBounds.PROP_PARENT_WINDOW_Y),
                    )
                }

                val viewAndSlantHeight = decoration.getViewAndSlantHeightForAnimation(layoutManager)
                // Only the first non-null slant height is kept, so it stays fixed while the list
                // scrolls; a null result is retried on the next frame.
                if (minimumSlantHeight == null) {
                    minimumSlantHeight = viewAndSlantHeight?.second
                }

                // A frame with any missing value leaves the drawable as it was.
                val sourceRect = startBounds ?: return@addUpdateListener
                val destRect = endBounds ?: return@addUpdateListener
                val slantHeight = minimumSlantHeight ?: return@addUpdateListener

                val sourceLeft = sourceRect.left
                val sourceRight = sourceRect.right

                val destLeft = destRect.left
                val destRight = destRect.right

                val sourceBottom = sourceRect.bottom
                val destBottom = destRect.bottom

                // Only the left, right and bottom edges of each rectangle are passed; the tops are
                // never used.
                drawable.setValues(
                    sourceLeft,
                    destLeft,
                    sourceBottom,
                    destBottom,
                    sourceRight,
                    destRight,
                    sourceXRadius,
                    sourceYRadius,
                    0f,
                    sourceYRadius,
                    0f,
                    headerBackground,
                    0xFF,
                    0xFF,
                    0,
                    initialTopBackground,
                    slantHeight,
                    animatedFraction,
                    AnimationUtils.shiftRange(0f, 1f, animatedFraction),
                    AnimationUtils.shiftRange(0f, 1f, animatedFraction),
                    animatedFraction,
                    0f,
                    recyclerView,
                )
            }
        }
    }

    override fun getListener(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: MutableMap<String, Any?>?,
        endValues: MutableMap<String, Any?>?,
        removeFunction: () -> Unit,
    ): GeneralizedTransitionListener {
        // The base listener is returned unchanged when no drawable was handed over or no slant
        // decoration is found.
        val listener = super.getListener(sceneRoot, startView, endView, startValues, endValues, removeFunction)

        val drawable = startValues
            ?.get("overlayDrawable")
            ?.let { it as? EventTicketsSlantPathDrawable }
            ?: return listener

        // take the drawable out of the start values so it is attached only once
        startValues["overlayDrawable"] = null

        // When the start view is not a RecyclerView, the end view is used instead.
        val recyclerView = (startView as? RecyclerView) ?: (endView as? RecyclerView) ?: return listener

        val decoration = (0 until recyclerView.itemDecorationCount)
            .asSequence()
            .map(recyclerView::getItemDecorationAt)
            .filterIsInstance<SlantItemDecoration>()
            .firstOrNull() ?: return listener

        decoration.setDrawable(drawable)

        return object : GeneralizedTransitionListener(listener) {
            // removeFunction runs first, then the decoration's drawable is cleared so it stops
            // drawing the overlay.
            override fun onTransitionEnd() {
                removeFunction()
                decoration.setDrawable(null)
            }
        }
    }

    companion object {
        /**
         * The class name prefix keeps this key apart from other keys in the shared values map.
         */
        private val PROP_PROGRESS = "EventTicketsFeaturedSlantEnter" + ":progress"
    }
}
