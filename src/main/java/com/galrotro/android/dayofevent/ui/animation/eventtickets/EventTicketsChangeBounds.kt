/*
 * Extends ChangeBounds so that start bounds are corrected for movement of the view's RecyclerView
 * ancestor between scenes. Each start or end capture first lets ChangeBounds record its own
 * values, then adds the window position of the nearest RecyclerView ancestor to the same values
 * map. For views whose transition name carries the header prefix, it also writes the layout bounds
 * and that position into the fragment's arguments under start- or end-prefixed keys. In
 * createAnimator, the captured start Rect is shifted in place before ChangeBounds builds the
 * animator from it.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets

import android.animation.Animator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionValues
import com.galrotro.android.dayofevent.ui.animation.MyTicketsToEventTicketsTransition
import com.galrotro.android.ui.utilities.getTransitionNameCompat

internal class EventTicketsChangeBounds(
    private val fragment: Fragment? = null,
    private val readParentWindowBounds: Boolean = true,
) : ChangeBounds() {

    /**
     * Shared scratch array that getLocationInWindow fills with x and y, reused by every capture.
     */
    private val tempLocation = IntArray(2)

    /**
     * Runs after the super capture, so ChangeBounds' own keys are already in the map this adds to.
     */
    private fun captureValues(transitionValues: TransitionValues, isStart: Boolean) {
        val view: View = transitionValues.view
        val prefix = if (isStart) PREFIX_START else PREFIX_END

        // nearest RecyclerView ancestor
        var parent: ViewParent? = view.parent
        // Walks up the hierarchy and stops at the first RecyclerView, or at null past the root.
        while (parent != null && parent !is RecyclerView) {
            parent = parent.parent
        }
        (parent as? RecyclerView)?.getLocationInWindow(tempLocation)

        transitionValues.values[PROP_PARENT_WINDOW_X] = tempLocation[0]
        transitionValues.values[PROP_PARENT_WINDOW_Y] = tempLocation[1]

        if (readParentWindowBounds) {
            val transitionName = view.getTransitionNameCompat()
            // Only views whose transition name starts with the string that
            // MyTicketsToEventTicketsTransition.header returns for an empty argument get their
            // values copied into the fragment.
            if (transitionName != null && transitionName.startsWith(MyTicketsToEventTicketsTransition.header(""), ignoreCase = false)) {
                // These are layout bounds relative to the direct parent, not window coordinates.
                @Suppress("DEPRECATION")
                val bounds = android.graphics.Rect(
                    /* left = */ view.left,
                    /* top = */ view.top,
                    /* right = */ view.right,
                    /* bottom = */ view.bottom,
                )

                fragment?.let { fragment ->
                    val bundle = fragment.arguments ?: Bundle()
                    // The key is the prefix plus the property name, for example "start" +
                    // "EventTicketsChangeBounds.bounds", so start and end values do not overwrite
                    // each other.
                    bundle.putParcelable("$prefix$PROP_BOUNDS", Rect(bounds))
                    bundle.putInt("$prefix$PROP_PARENT_WINDOW_X", tempLocation[0])
                    bundle.putInt("$prefix$PROP_PARENT_WINDOW_Y", tempLocation[1])
                    // Reassigning attaches the Bundle when it was newly created.
                    fragment.arguments = bundle
                }
            }
        }
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        super.captureStartValues(transitionValues)
        captureValues(transitionValues, true)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        super.captureEndValues(transitionValues)
        captureValues(transitionValues, false)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Without both captures there is nothing to compare, and null means no animation for this
        // view.
        if (startValues == null || endValues == null) return null
        // This is the Rect ChangeBounds stored itself, so the offset below changes the exact start
        // bounds that super.createAnimator reads.
        val startBounds: Rect = startValues.values[ANDROID_PROP_BOUNDS] as? Rect ?: return null

        val startParentWindowX = startValues.values[PROP_PARENT_WINDOW_X] as? Int ?: return null
        val startParentWindowY = startValues.values[PROP_PARENT_WINDOW_Y] as? Int ?: return null

        val endParentWindowX = endValues.values[PROP_PARENT_WINDOW_X] as? Int ?: return null
        val endParentWindowY = endValues.values[PROP_PARENT_WINDOW_Y] as? Int ?: return null

        // when the end view sits directly in a RecyclerView, shift the start bounds by how far the parent moved
        if (endValues.view?.parent is RecyclerView) {
            // Example: the parent was at window y 400 at the start and is at 100 at the end, so
            // the offset is +300 and a start top of 50 becomes 350, keeping the view's former
            // on-screen position relative to its new parent.
            startBounds.offset(startParentWindowX - endParentWindowX, startParentWindowY - endParentWindowY)
        }

        return super.createAnimator(sceneRoot, startValues, endValues)
    }

    companion object {
        val PROP_BOUNDS = EventTicketsChangeBounds::class.simpleName + ".bounds"
        /**
         * The key under which ChangeBounds stores its own bounds Rect.
         */
        private const val ANDROID_PROP_BOUNDS = "android:changeBounds:bounds"
        const val PREFIX_START = "start"
        const val PREFIX_END = "end"

        internal val PROP_PARENT_WINDOW_X = EventTicketsChangeBounds::class.simpleName + ".parentWindowX"
        internal val PROP_PARENT_WINDOW_Y = EventTicketsChangeBounds::class.simpleName + ".parentWindowY"
    }
}
