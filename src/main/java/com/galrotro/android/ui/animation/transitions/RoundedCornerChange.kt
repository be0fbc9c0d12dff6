/*
 * Animates the corner radius of a RoundedForegroundImageView as part of a GeneralizedTransition.
 * Both capture callbacks set the view to startRadius through setRadius. onCreateAnimator returns a
 * ValueAnimator that runs from 0 to 1, and each update feeds the fraction and both radii to
 * AnimationUtils.lerp and applies the result with setRadius.
 */
package com.galrotro.android.ui.animation.transitions

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.view.RoundedForegroundImageView

/**
 * Transition that animates the corner radius of a [RoundedForegroundImageView]
 * from [startRadius] to [endRadius].
 */
class RoundedCornerChange(
    private val startRadius: Float,
    private val endRadius: Float,
) : GeneralizedTransition() {

    override fun onCaptureStart(view: View, values: MutableMap<String, Any>) {
        (view as? RoundedForegroundImageView)?.setRadius(startRadius)

        values["radius"] = "startRadius"
    }

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any>) {
        (view as? RoundedForegroundImageView)?.setRadius(startRadius)

        values["radius"] = "endRadius"
    }

    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: Map<String, Any>?,
        endValues: Map<String, Any>?,
    ): Animator? {
        // Any end view that is not a RoundedForegroundImageView, including null, gets no animator.
        if (endView !is RoundedForegroundImageView) {
            return null
        }

        // Applied before the animator starts so the image shows startRadius until the first update
        // arrives.
        endView.setRadius(startRadius)

        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val value = AnimationUtils.lerp(startRadius, endRadius, animatedFraction)
                endView.setRadius(value)
            }
        }
    }
}
