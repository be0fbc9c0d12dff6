package com.galrotro.android.ui.animation.transitions

import android.animation.Animator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * A transition written over a view's own captured values: [onCaptureStart] and [onCaptureEnd]
 * fill them, [onCreateAnimator] animates between them. [overlayMode] says what shows the view
 * while it runs (SCENE_ROOT_VISIBILITY: the view as the scene root shows it).
 */
abstract class GhostViewOverlay(val overlayMode: OverlayMode) : Transition() {
    enum class OverlayMode { SCENE_ROOT_VISIBILITY }

    /**
     * Put values into [values]; it is the map the transition compares between start and end.
     */
    abstract fun onCaptureStart(view: View, values: MutableMap<String, Any?>)

    abstract fun onCaptureEnd(view: View, values: MutableMap<String, Any?>)

    abstract fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: Map<String, Any?>?,
        endValues: Map<String, Any?>?,
    ): Animator?

    override fun captureStartValues(transitionValues: TransitionValues) = onCaptureStart(transitionValues.view, transitionValues.values)

    override fun captureEndValues(transitionValues: TransitionValues) = onCaptureEnd(transitionValues.view, transitionValues.values)

    /**
     * A null side means the view is absent at that end, as when it appears or disappears.
     */
    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? =
        onCreateAnimator(sceneRoot, startValues?.view, endValues?.view, startValues?.values, endValues?.values)
}

/** Places the view at [bounds] without a layout pass. */
fun View.setLeftTopRightBottom(bounds: Rect) = layout(bounds.left, bounds.top, bounds.right, bounds.bottom)
