/*
 * Plays a return transition over a ticket list: a full-size overlay is drawn on the scene root
 * while a 0-to-1 ValueAnimator updates the overlay's drawable. onCreateAnimator reads the impact
 * and final bounds from the fragment arguments and looks up the list's SlantItemDecoration and
 * grid layout manager. It then picks one of three drawings and stores the drawable in startValues
 * under "overlayDrawable". getListener reads that same entry to build and attach the overlay view,
 * so no overlay appears unless onCreateAnimator has stored a drawable in that map first. The
 * overlay is removed when the transition ends.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets.featured

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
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
import com.galrotro.domain.view.extensions.setAlpha

/**
 * headerBackground is passed as the color argument to the slant drawable in both slant branches;
 * the white-fill branch ignores it.
 */
class EventTicketsFeaturedSlantReturn(
    private val fragment: Fragment,
    val headerBackground: Int
) : GeneralizedTransition() {

    /**
     * Progress is recorded as 1 at the start and 0 at the end under a class-scoped key.
     */
    override fun onCaptureStart(view: View, values: MutableMap<String, Any?>) {
        values[PROP_PROGRESS] = 1f
    }

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any?>) {
        values[PROP_PROGRESS] = 0f
    }

    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: MutableMap<String, Any?>?,
        endValues: MutableMap<String, Any?>?
    ): Animator? {
        // Every prerequisite below returns null on failure: no animator is made and
        // "overlayDrawable" is never stored, so getListener falls back to the plain delegate.
        val start = startView as? RecyclerView ?: return null
        val arguments = fragment.arguments ?: return null
        // Keys are "start" or "end" joined with EventTicketsChangeBounds.PROP_BOUNDS; a missing
        // entry or a non-Rect value both end in null.
        val impactBounds =
            arguments.getParcelable<Parcelable>("start" + EventTicketsChangeBounds.PROP_BOUNDS) as? Rect
                ?: return null
        val finalBounds =
            arguments.getParcelable<Parcelable>("end" + EventTicketsChangeBounds.PROP_BOUNDS) as? Rect
                ?: return null

        // Decorations are checked in index order and the first SlantItemDecoration wins.
        val decoration = (0 until start.itemDecorationCount).asSequence()
            .map(start::getItemDecorationAt)
            .filterIsInstance<SlantItemDecoration>()
            .firstOrNull() ?: return null
        val layoutManager = start.layoutManager as? GridLayoutManagerExactVerticalOffset ?: return null

        // findViewByPosition gives null when adapter position 0 is not laid out, which selects the
        // last branch below.
        val finalCard = layoutManager.findViewByPosition(0)
        val slantData = decoration.getViewAndSlantHeightForAnimation(layoutManager)

        val finalCardImage = slantData?.first
        val context = sceneRoot.context
        val backgroundRadius = 20f.dpToPx(context)
        val cornerRadius = 8f.dpToPx(context)

        val animator: Animator

        // A missing slant image gives the white fill. An image plus a visible card at position 0
        // anchors the slant to that card. An image with no such card starts the slant above the
        // scene.
        when {
            finalCardImage == null -> {
                // no slant image: slide a white fill down while fading it out
                val fillDrawable = ColorDrawable(Color.WHITE)

                startValues?.set("overlayDrawable", fillDrawable)

                // Size is read once when the animator is created, so later resizes are not
                // reflected.
                val w = start.width
                val h = start.height

                animator = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        addUpdateListener { animation ->
                            val top = (h * animation.animatedFraction).toInt()

                            fillDrawable.setAlpha(1f - animation.animatedFraction)
                            fillDrawable.setBounds(0, top, w, h + top)
                            fillDrawable.invalidateSelf()
                        }
                    }
            }
            finalCard != null -> {
                val slantDrawableAbove = EventTicketsSlantPathDrawable()

                startValues?.set("overlayDrawable", slantDrawableAbove)

                // Half the slant image's height is used as the slant height, e.g. 200 px gives
                // 100.
                val slantHeightAbove = finalCardImage.height / 2

                val dismissedImageBottom = finalCard.bottom

                // Sits 5 dp above the card's bottom: a bottom of 800 at density 3 gives 785.
                val roundedTop = dismissedImageBottom - 5.dpToPx(finalCard.context)

                val isPerformerImage =
                    (finalCard as? EventTicketsHeaderView)?.data?.displayInfo?.layout == EventTicketDisplayInfoLayout.PERFORMER_IMAGE
                // Only the PERFORMER_IMAGE layout passes 255 in the third alpha slot; every other
                // layout, or a view that is not an EventTicketsHeaderView, passes 0.
                val roundedAlpha = if (isPerformerImage) 255 else 0
                val topMax = finalCardImage.top
                // Is negative when the image top lies above the card bottom. For example, a top of
                // 300 and a bottom of 800 give -500, and with a slant height of 100 the value
                // passed is -400.
                val topCorner = topMax - finalCard.bottom

                animator = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        // Each frame rebuilds every argument. Only the fraction-derived values
                        // change: fraction, 1 − fraction, a shiftRange of it over 0 to 0.5, and
                        // fraction again.
                        addUpdateListener { animation ->
                            slantDrawableAbove.setValues(
                                finalBounds.left,
                                impactBounds.left,
                                roundedTop,
                                impactBounds.bottom,
                                finalBounds.right,
                                impactBounds.right,
                                backgroundRadius,
                                cornerRadius,
                                0f,
                                cornerRadius,
                                0f,
                                headerBackground,
                                255,
                                255,
                                roundedAlpha,
                                0,
                                topCorner + slantHeightAbove,
                                animation.animatedFraction,
                                1f - animation.animatedFraction,
                                AnimationUtils.shiftRange(0f, 0.5f, animation.animatedFraction),
                                animation.animatedFraction,
                                0f,
                                start
                            )
                        }
                    }
            }
            else -> {
                val slantDrawableAbove = EventTicketsSlantPathDrawable()

                startValues?.set("overlayDrawable", slantDrawableAbove)

                val slantHeightAbove = finalCardImage.height / 2
                // Both slantTop values are taken from the image view's current top.
                val slantTop = finalCardImage.top

                // Starts a full scene height plus the slant height above the top edge. For
                // example, a 2000 px scene and a slant of 100 give -2100; with slantTop 400 the
                // end is 2400, and the last argument is 4800.
                val slantTopStart = -sceneRoot.height - slantHeightAbove
                val slantTopEnd = slantTop.toFloat() + sceneRoot.height

                animator = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        addUpdateListener { animation ->
                            slantDrawableAbove.setValues(
                                finalBounds.left,
                                impactBounds.left,
                                slantTop,
                                slantTopStart,
                                finalBounds.right,
                                impactBounds.right,
                                backgroundRadius,
                                0f,
                                0f,
                                0f,
                                0f,
                                headerBackground,
                                255,
                                255,
                                255,
                                255,
                                slantHeightAbove,
                                animation.animatedFraction,
                                1f,
                                1f,
                                1f,
                                1f - animation.animatedFraction,
                                start,
                                slantTop,
                                slantTopEnd,
                                slantTopEnd,
                                slantTopEnd * 2
                            )
                        }
                    }
            }
        }

        // The animator is returned unstarted and without a duration set here.
        return animator
    }

    override fun getListener(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: MutableMap<String, Any?>?,
        endValues: MutableMap<String, Any?>?,
        removeFunction: () -> Unit
    ): GeneralizedTransitionListener? {
        // The base listener is always built first, so every early return still hands back a
        // working delegate.
        val delegate = super.getListener(
            sceneRoot = sceneRoot,
            startView = startView,
            endView = endView,
            startValues = startValues,
            endValues = endValues,
            removeFunction = removeFunction
        )

        // Holds only when onCreateAnimator stored a Drawable in this same startValues map.
        val fillDrawable = startValues?.get("overlayDrawable") as? Drawable
            ?: return delegate

        // The context comes from startView, else endView; with neither, no overlay is added.
        val originView = startView ?: endView ?: return delegate
        // Views added to a ViewGroupOverlay are not measured or laid out by their parent, so the
        // size is forced here to exactly match the scene root.
        val overlayView = View(originView.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            background = fillDrawable
            measure(
                View.MeasureSpec.makeMeasureSpec(sceneRoot.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(sceneRoot.height, View.MeasureSpec.EXACTLY),
            )
            layout(0, 0, sceneRoot.width, sceneRoot.height)
        }

        sceneRoot.overlay.add(overlayView)

        // Only onTransitionEnd is overridden: removeFunction runs first, then the overlay view is
        // detached.
        return object : GeneralizedTransitionListener(delegate) {
            override fun onTransitionEnd() {
                removeFunction()
                sceneRoot.overlay.remove(overlayView)
            }
        }
    }

    companion object {
        /**
         * The simple class name is prefixed to keep this key apart from other transitions' values.
         */
        private val PROP_PROGRESS = EventTicketsFeaturedSlantReturn::class.java.simpleName + ":progress"
    }
}
