/*
 * Builds the return animation for the compact tickets list. The start and end captures record
 * progress values of 1 and 0. onCreateAnimator then reads bounds and window offsets from the
 * fragment's arguments and the slant decoration from the RecyclerView. It picks one of three
 * animators and stores the drawable that animator drives under "overlayDrawable" in startValues.
 * getListener reads that same map entry, puts the drawable on a full-size view in the scene root's
 * overlay, and removes the view when the transition ends, so onCreateAnimator must run first with
 * the same startValues map.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets.compact

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout
import com.galrotro.android.dayofevent.ui.animation.eventtickets.EventTicketsSlantPathDrawable
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderView
import com.galrotro.android.dayofevent.ui.view.shared.GridLayoutManagerExactVerticalOffset
import com.galrotro.android.dayofevent.ui.view.shared.SlantItemDecoration
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.animation.transitions.GeneralizedTransition
import com.galrotro.android.ui.animation.transitions.GeneralizedTransitionListener
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.domain.view.extensions.setAlpha

// Return transition for the compact event tickets list. The animated drawable is
// placed on an overlay view above the scene root for the length of the transition.
class EventTicketsCompactSlantReturn : GeneralizedTransition {
    companion object {
        /**
         * The key is prefixed with the class's simple name so it stays distinct from keys that
         * other transitions put in the same values map.
         */
        private val PROP_PROGRESS =
            "${EventTicketsCompactSlantReturn::class.java.simpleName}:progress"
    }

    /**
     * The arguments are read inside onCreateAnimator rather than here, so a bundle filled in after
     * construction is still seen.
     */
    private val fragment: Fragment
    /**
     * This packed color goes only to the slant drawable in the two slant branches; the fade branch
     * always uses white.
     */
    val headerBackground : Int

    constructor(
        fragment: Fragment,
        @ColorInt headerBackground: Int,
    ) {
        this.fragment = fragment
        this.headerBackground = headerBackground
    }

    override fun onCaptureStart(view: View, values: MutableMap<String, Any?>) {
        // onCreateAnimator does not read PROP_PROGRESS; each animator below runs its own 0 to 1
        // fraction.
        values[PROP_PROGRESS] = 1f
    }

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any?>) {
        values[PROP_PROGRESS] = 0F

    }

    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: MutableMap<String, Any?>?,
        endValues: MutableMap<String, Any?>?
    ): Animator? {
        // Every early return yields no animator, and then no overlay drawable is stored, so
        // getListener falls back to the super listener.
        val start = startView as? RecyclerView ?: return null
        val arguments = fragment.arguments ?: return null
        // Keys join a "start" or "end" prefix to constants from EventTicketsBackgroundViewEnter; a
        // value that is missing or is not a Rect aborts the animation.
        val startBounds = arguments.getParcelable<Parcelable>("start" + EventTicketsBackgroundViewEnter.PROP_BOUNDS) as? Rect ?: return null
        val endBounds = arguments.getParcelable<Parcelable>("end" + EventTicketsBackgroundViewEnter.PROP_BOUNDS) as? Rect ?: return null
        val startImageBounds = arguments.getParcelable<Parcelable>("start" + EventTicketsBackgroundViewEnter.PROP_IMAGE_BOUNDS) as? Rect ?: return null
        // getInt returns 0 for an absent key, so a missing window Y does not abort and simply
        // counts as 0.
        val startWindowY = arguments.getInt("start" + EventTicketsBackgroundViewEnter.PROP_PARENT_WINDOW_Y)
        val endWindowY = arguments.getInt("end" + EventTicketsBackgroundViewEnter.PROP_PARENT_WINDOW_Y)

        // get the slant item decoration, which gives the view and slant height
        // the animation starts from
        val slant = (0 until start.itemDecorationCount)
            .asSequence()
            .map { start.getItemDecorationAt(it) }
            .filterIsInstance<SlantItemDecoration>()
            .firstOrNull() ?: return null

        // The decoration's helper takes this exact manager type, so any other layout manager stops
        // the animation here.
        val manager = start.layoutManager as? GridLayoutManagerExactVerticalOffset ?: return null
        // Position 0 is the header; this is null when that item is not currently laid out.
        val headerView = manager
            .findViewByPosition(0)
        val slantTriple = slant
            .getViewAndSlantHeightForAnimation(manager)

        // The triple may be null, which leaves both values null and sends control to the first or
        // second branch below.
        val backgroundView = slantTriple?.first
        val slantHeight = slantTriple?.second

        // Both sizes are converted to pixels with the scene root's display density.
        val imageHeight = dpToPx(20f, sceneRoot.context)
        val imageBorderRadius = dpToPx(8f, sceneRoot.context)

        // This stays null when the header is absent, is another view type, or lacks data, and null
        // never matches PERFORMER_IMAGE below.
        val layout = (headerView as? EventTicketsHeaderView)?.data?.displayInfo?.layout

        // Fade branch when the view is scrolled up past half its height plus the image height.
        // Example: height 400 and imageHeight 60 give a threshold of -260, so top -300 fades while
        // top -200 does not.
        return if (backgroundView == null || (backgroundView.top < (-backgroundView.height/2 - imageHeight))) {
            val overlay = ColorDrawable(Color.WHITE)

            startValues?.put("overlayDrawable", overlay)

            // in this case, we just use a solid color overlay to fade out the recyclerview
            val width = start.width
            val height = start.height

            // Each frame slides the white rectangle down by fraction times height and lowers its
            // alpha. Example: height 1000 and fraction 0.25 give bounds 250 to 1250 and alpha
            // 0.75.
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { usableAnimator ->
                    val newTop = ((height * usableAnimator.animatedFraction).toInt())

                    val alpha = 1f - usableAnimator.animatedFraction
                    overlay.setAlpha(alpha)
                    overlay.setBounds(0, newTop, width, height + newTop)
                    overlay.invalidateSelf()
                }
            }
        } else if (headerView == null || slantHeight == null) {
            // This branch handles a background view that is present while the header or the slant
            // height is missing.
            val overlay = EventTicketsSlantPathDrawable()

            startValues?.put("overlayDrawable", overlay)
            // With no slant height from the decoration, half the background view's height stands
            // in for it.
            val slantHeightHalf = backgroundView.height / 2

            val top = backgroundView.top
            // The bottom is negative, for example -2200 for a scene height of 2000 and a view
            // height of 400.
            val bottom = -sceneRoot.height - slantHeightHalf

            // Only the PERFORMER_IMAGE layout passes 255 here; every other layout, including null,
            // passes 0.
            val imageBottomRadius = if (layout == EventTicketDisplayInfoLayout.PERFORMER_IMAGE) {
                255
            } else {
                0
            }

            // The scene height is passed as a float, once as is and once doubled, in the trailing
            // arguments.
            val sceneDimension = sceneRoot.height.toFloat()
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { usableAnimator ->
                    overlay.setValues(
                        0,
                        0,
                        top,
                        bottom,
                        endBounds.right,
                        endBounds.right,
                        imageHeight,
                        0f,
                        0f,
                        0f,
                        0f,
                        headerBackground,
                        255,
                        255,
                        imageBottomRadius,
                        imageBottomRadius,
                        slantHeightHalf,
                        usableAnimator.animatedFraction,
                        1f,
                        1f,
                        1f,
                        1f,
                        start,
                        0F,
                        sceneDimension,
                        sceneDimension,
                        sceneDimension * 2
                    )
                }
            }
        } else {
            val overlay = EventTicketsSlantPathDrawable()
            startValues?.put("overlayDrawable", overlay)

            // This holds the header's bottom edge, not its top.
            val headerViewTop = headerView.bottom

            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { usableAnimator ->
                    // both run over the first half of the animation
                    val endBgImageTop =
                        AnimationUtils.shiftRange(0f, 0.5f, usableAnimator.animatedFraction)
                    val endBgImageBottom =
                        AnimationUtils.shiftRange(0f, 0.5f, usableAnimator.animatedFraction)

                    // This shifts the start item's bottom from the start window's coordinates to
                    // the end window's. Example: bottom 500, startWindowY 100 and endWindowY 60
                    // give 540.
                    val topItem = startBounds.bottom + startWindowY - endWindowY

                    overlay.setValues(
                        0,
                        startBounds.left,
                        headerViewTop,
                        topItem,
                        endBounds.right,
                        startBounds.left + startImageBounds.right,
                        imageHeight,
                        imageBorderRadius,
                        0f,
                        0f,
                        0f,
                        headerBackground,
                        255,
                        0,
                        if (layout == EventTicketDisplayInfoLayout.PERFORMER_IMAGE) 255 else 0,
                        0,
                        slantHeight,
                        usableAnimator.animatedFraction,
                        (1f - endBgImageTop),
                        endBgImageBottom,
                        usableAnimator.animatedFraction,
                        0f,
                        start
                    )
                }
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
        // The super listener is returned unchanged whenever no overlay drawable was stored or
        // there is no view to take a context from.
        val superListener = super.getListener(sceneRoot, startView, endView, startValues, endValues, removeFunction)
        val overlay = startValues?.get("overlayDrawable") as? Drawable ?: return superListener

        // The container only supplies a context; the new view is never attached to it.
        val overlayContainer = startView ?: endView ?: return superListener

        val overlayView = View(overlayContainer.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            background = overlay
            // Views in a ViewOverlay are not measured or laid out by a parent, so the size is
            // fixed here to the scene root's full area.
            measure(
                View.MeasureSpec.makeMeasureSpec(sceneRoot.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(sceneRoot.height, View.MeasureSpec.EXACTLY),
            )
            layout(
                0, 0,
                sceneRoot.width, sceneRoot.height
            )
        }

        // The view is added now, before the transition starts, so the drawable is shown for every
        // animator frame.
        sceneRoot.overlay.add(overlayView)

        return object : GeneralizedTransitionListener(superListener) {
            // removeFunction runs first, and then the overlay view is taken off the scene root so
            // it does not outlive the transition.
            override fun onTransitionEnd() {
                removeFunction.invoke()
                sceneRoot.overlay.remove(overlayView)
            }
        }
    }
}
