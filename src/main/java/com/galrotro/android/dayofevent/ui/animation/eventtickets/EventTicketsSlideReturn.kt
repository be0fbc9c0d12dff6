/*
 * A GhostViewOverlay transition that slides a view down and fades it out. Each capture stores the
 * view's layout bounds and window x, but onCreateAnimator reads only the start capture. On every
 * frame, the animator pins the view to the captured bounds, raises translationY and lowers alpha.
 * Five header ids get their left edge moved to the window x, travel half the scene-root height and
 * fade through AnimationUtils.shiftRange over 0 to 0.15 of the fraction. All other views travel
 * the full height and fade linearly.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.environment.SGEnvironment
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.animation.transitions.GhostViewOverlay
import com.galrotro.android.ui.animation.transitions.setLeftTopRightBottom
import com.galrotro.android.ui.utilities.isTransitionGroupCompat
import com.galrotro.android.ui.utilities.lerp

/**
 * Slides the view out while fading it out.
 */
internal class EventTicketsSlideReturn : GhostViewOverlay(
    overlayMode = GhostViewOverlay.OverlayMode.SCENE_ROOT_VISIBILITY
) {
    /**
     * Scratch array shared by both captures, and only its x element is kept.
     */
    private val tempLocation = IntArray(2)

    override fun onCaptureStart(view: View, values: MutableMap<String, Any?>) {
        values[PROP_BOUNDS] = Rect(view.left, view.top, view.right, view.bottom)
        view.getLocationInWindow(tempLocation)
        values[PROP_WINDOW_X] = tempLocation[0]
    }

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any?>) {
        values[PROP_BOUNDS] = Rect(view.left, view.top, view.right, view.bottom)
        view.getLocationInWindow(tempLocation)
        values[PROP_WINDOW_X] = tempLocation[0]
    }

    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: Map<String, Any?>?,
        endValues: Map<String, Any?>?
    ): Animator? {
        // Only start values are needed, and the end view is preferred when both views exist.
        if (startValues == null) return null
        val view = endView ?: startView ?: return null
        // The bounds come from the start capture, so the view stays at its starting layout bounds
        // while it slides.
        val endBounds = startValues[PROP_BOUNDS] as? Rect ?: return null

        val sceneRootHeight = sceneRoot.height.toFloat()
        val startWindowX =  startValues[PROP_WINDOW_X] as? Int ?: return null

        var toValueTranslationY = sceneRootHeight
        // This is the same Rect held in the start values map, so changing left below also changes
        // that stored entry.
        val toValueBounds = endBounds

        when (view.id) {
            R.id.image_logo_primary,
            R.id.text_title_primary,
            R.id.text_title_secondary,
            R.id.text_info,
            R.id.text_datetime -> {
                // Only left moves, so the width changes. For example, bounds 16..200 with window x
                // 48 become 48..200.
                toValueBounds.left = startWindowX
                toValueTranslationY = sceneRootHeight / 2f
            }
        }

        // This check runs only in dev builds. It reports a ViewGroup that is not a transition
        // group through failsafe, and the animation is still returned.
        if (SGEnvironment.isDevBuild()) {
            if (view is ViewGroup && !view.isTransitionGroupCompat()) {
                CrashReporter.crashReporter.failsafe(IllegalStateException("$view is not a transition group"))
            }
        }

        // The animated fraction from 0 to 1 drives translation, bounds and alpha together.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                view.translationY = lerp(it.animatedFraction, 0f, toValueTranslationY)
                // The bounds are set again on every frame so the view keeps the captured rectangle
                // during the animation.
                view.setLeftTopRightBottom(toValueBounds)

                @Suppress("MagicNumber")
                when (view.id) {
                    R.id.image_logo_primary,
                    R.id.text_title_primary,
                    R.id.text_title_secondary,
                    R.id.text_info,
                    R.id.text_datetime -> {
                        view.alpha = 1F - AnimationUtils.shiftRange(0f, 0.15f, it.animatedFraction)
                    }
                    else -> {
                        // Linear fade: fraction 0.25 gives alpha 0.75.
                        view.alpha = 1F - it.animatedFraction
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This key uses the canonical Java name, while the other two keys use the Kotlin simple
         * name.
         */
        private val PROP_BOUNDS = EventTicketsSlideReturn::class.java.canonicalName + ".bounds"
        private val PROP_WINDOW_X = "${EventTicketsSlideReturn::class.simpleName}.parentWindowX"
        val mapHoverViewName = "${EventTicketsSlideReturn::class.simpleName}.mapHoverView"
    }
}
