/*
 * Animates a slanted overlay drawn over a RecyclerView while it enters, by moving geometry from a
 * source row to a target row. onCreateAnimator creates an EventTicketsSlantPathDrawable and stores
 * it in the start values map under "overlayDrawable". It then returns a 0-to-1 ValueAnimator that
 * pushes bounds, alphas and ratios into that drawable on each frame. getListener takes the same
 * drawable out of the map and attaches it to the recycler's SlantItemDecoration until the
 * transition ends. The handoff works only if onCreateAnimator has filled the map before
 * getListener reads it.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets.compact

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout.LAYERED_IMAGE
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout.NO_IMAGE
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout.PERFORMER_IMAGE
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout.TWO_LOGO
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout.UNKNOWN
import com.galrotro.android.dayofevent.ui.animation.eventtickets.EventTicketsSlantPathDrawable
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderView
import com.galrotro.android.dayofevent.ui.view.shared.GridLayoutManagerExactVerticalOffset
import com.galrotro.android.dayofevent.ui.view.shared.SlantItemDecoration
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.animation.transitions.GeneralizedTransition
import com.galrotro.android.ui.animation.transitions.GeneralizedTransitionListener
import com.galrotro.android.ui.utilities.dpToPx

/**
 * newFragment's arguments supply the start and end bounds, and headerBackground is passed to the
 * drawable on every frame.
 */
class EventTicketsCompactSlantEnter(
    private val newFragment: Fragment,
    @ColorInt private val headerBackground: Int
) : GeneralizedTransition() {
    companion object {
        private const val PROP_PROGRESS = "EventTicketsFeaturedSlantEnter" + ":progress"
    }

    /**
     * The start value is 1 and the end value is 0. The animator below does not read these values
     * and runs its own 0-to-1 fraction instead.
     */
    override fun onCaptureStart(view: View, values: MutableMap<String, Any?>) {
        values[PROP_PROGRESS] = 1.0f
    }

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any?>) {
        values[PROP_PROGRESS] = 0.0f
    }

    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: MutableMap<String, Any?>?,
        endValues: MutableMap<String, Any?>?
    ): Animator? {
        // Only the start view is considered here. A missing recycler, slant decoration, fragment
        // arguments or layout manager type returns null, so no animator is created.
        val recycler = startView as? RecyclerView ?: return null

        val slantDeco = (0 until recycler.itemDecorationCount)
            .asSequence()
            .map { recycler.getItemDecorationAt(it) }
            .filterIsInstance<SlantItemDecoration>()
            .firstOrNull()
            ?: return null
        val arguments = newFragment.arguments ?: return null
        val gridLayoutManager = recycler.layoutManager as? GridLayoutManagerExactVerticalOffset ?: return null

        // These values are filled lazily inside the update listener. If a value cannot be computed
        // yet, it stays null and is retried on the next frame.
        var fromBoundingRect: Rect? = null
        var toBoundingRect: Rect? = null
        var itemHeight: Int? = null

        val drawable = EventTicketsSlantPathDrawable()

        val context = sceneRoot.context
        val slantHeight = 20f.dpToPx(context)
        val slantInset = 8f.dpToPx(context)

        // This stores the drawable for getListener, which removes it from the map again.
        startValues?.put("overlayDrawable", drawable)

        // The header is looked up at adapter position 0. If that view is not laid out or is
        // another type, layout is null and the null branches below apply.
        val headerView = gridLayoutManager.findViewByPosition(0) as? EventTicketsHeaderView
        val layout = headerView?.data?.displayInfo?.layout

        // For example, LAYERED_IMAGE gives alphaIn 0, heightRatio 0.14 and alphaOut 0, while
        // NO_IMAGE gives 0, 0f and 255.
        val alphaIn = if (layout == PERFORMER_IMAGE) 255 else 0
        val heightRatio = when (layout) {
            null -> 0.14f
            PERFORMER_IMAGE -> 0.14f
            LAYERED_IMAGE -> 0.14f
            NO_IMAGE, TWO_LOGO, UNKNOWN -> 0f
        }
        val alphaOut = if (layout == NO_IMAGE || layout == UNKNOWN) 255 else 0

        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // The offset at the end of this block sits inside the null check. That way it
                // shifts the rect once, not on every frame.
                if (fromBoundingRect == null) {
                    val fromRowRect: Rect? = arguments.getParcelable("start" + EventTicketsBackgroundViewEnter.PROP_BOUNDS)
                    val toRowRect: Rect? = arguments.getParcelable("end" + EventTicketsBackgroundViewEnter.PROP_BOUNDS)
                    val fromBackgroundBounds: Rect? = arguments.getParcelable("start" + EventTicketsBackgroundViewEnter.PROP_IMAGE_BOUNDS)
                    val toBackgroundBounds: Rect? = arguments.getParcelable("end" + EventTicketsBackgroundViewEnter.PROP_IMAGE_BOUNDS)

                    if (fromRowRect != null && toRowRect != null && fromBackgroundBounds != null && toBackgroundBounds != null) {
                        // This is a zero-height line at the source row's bottom. Its width is the
                        // row's left edge plus the background image's right edge.
                        fromBoundingRect = Rect(
                            fromRowRect.left,
                            fromRowRect.bottom,
                            fromRowRect.left + fromBackgroundBounds.right,
                            fromRowRect.bottom
                        )
                        // This is a zero-height line spanning from x 0 to the target row's right
                        // edge, at the target row's bottom.
                        toBoundingRect = Rect(
                            0,
                            toRowRect.bottom,
                            toRowRect.right,
                            toRowRect.bottom,
                        )
                    }

                    // This moves the source rect from the start parent's window coordinates into
                    // the end parent's. For example, a start x of 0 and an end x of 40 shift it by
                    // -40.
                    fromBoundingRect?.offset(
                        arguments.getInt("start" + EventTicketsBackgroundViewEnter.PROP_PARENT_WINDOW_X) - arguments.getInt("end" + EventTicketsBackgroundViewEnter.PROP_PARENT_WINDOW_X),
                        arguments.getInt("start" + EventTicketsBackgroundViewEnter.PROP_PARENT_WINDOW_Y) - arguments.getInt("end" + EventTicketsBackgroundViewEnter.PROP_PARENT_WINDOW_Y)
                    )
                }

                if (itemHeight == null) {
                    // This is the second value of the decoration's pair. If that pair is null, the
                    // lookup repeats on later frames.
                    itemHeight = slantDeco.getViewAndSlantHeightForAnimation(gridLayoutManager)?.second
                }

                // Frames that arrive before all three values exist leave the drawable untouched.
                val fromBoundingRect = fromBoundingRect ?: return@addUpdateListener
                val toBoundingRect = toBoundingRect ?: return@addUpdateListener
                val itemHeight = itemHeight ?: return@addUpdateListener

                // The corner value and the angle multiplier follow the raw fraction. The
                // image-source and radial-gradient ratios share one value, derived from
                // heightRatio toward 1f.
                drawable.setValues(
                    fromBoundingRect.left,
                    toBoundingRect.left,
                    fromBoundingRect.bottom,
                    toBoundingRect.bottom,
                    fromBoundingRect.right,
                    toBoundingRect.right,
                    slantHeight,
                    slantInset,
                    0f,
                    0f,
                    0f,
                    headerBackground,
                    backgroundAlpha = alphaOut,
                    foregroundAlpha = 255,
                    textAlpha = 0,
                    imageSourceAlpha = alphaIn,
                    totalHeight = itemHeight,
                    totalHeightAngleMultiplier = it.animatedFraction,
                    imageSourceHeightRatio = AnimationUtils.shiftRange(heightRatio, 1f, it.animatedFraction),
                    radialGradientHeightRatio = AnimationUtils.shiftRange(heightRatio, 1f, it.animatedFraction),
                    corners = it.animatedFraction,
                    clipDescendantsProgress = 0f,
                    rootView = recycler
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
        removeFunction: () -> Unit
    ): GeneralizedTransitionListener {
        val listener = super.getListener(sceneRoot, startView, endView, startValues, endValues, removeFunction)

        // Without the drawable stored by onCreateAnimator, the listener from the base class is
        // returned unchanged.
        val drawable = startValues?.get("overlayDrawable") as? EventTicketsSlantPathDrawable ?: return listener
        // Clearing the entry prevents a later read of the same map from attaching the drawable a
        // second time.
        startValues?.put("overlayDrawable", null)

        // Unlike onCreateAnimator, this falls back to the end view when the start view is not a
        // RecyclerView.
        val recycler = startView as? RecyclerView ?: endView as? RecyclerView ?: return listener

        val slantDeco = (0 until recycler.itemDecorationCount)
            .asSequence()
            .map { recycler.getItemDecorationAt(it) }
            .filterIsInstance<SlantItemDecoration>()
            .firstOrNull()
            ?: return listener

        // While this is set, the decoration holds the animated drawable.
        slantDeco.drawable = drawable

        return object : GeneralizedTransitionListener(listener) {
            /**
             * On end, this runs removeFunction and then detaches the drawable from the decoration.
             */
            override fun onTransitionEnd() {
                removeFunction.invoke()
                slantDeco.drawable = null
            }
        }
    }
}
