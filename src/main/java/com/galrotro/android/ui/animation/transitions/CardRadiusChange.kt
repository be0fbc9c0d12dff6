/*
 * Animates the corner radius of a CardView as part of a GeneralizedTransition. Both capture
 * callbacks set the view to startRadius. onCreateAnimator returns a ValueAnimator that runs from 0
 * to 1, and each update passes the fraction and both radii to AnimationUtils.lerp and writes the
 * result to the end view.
 */
package com.galrotro.android.ui.animation.transitions

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.galrotro.android.ui.animation.AnimationUtils

/**
 * Transition that animates the corner radius of a [CardView]
 * from [startRadius] to [endRadius].
 */
class CardRadiusChange(
    private val startRadius: Float,
    private val endRadius: Float,
) : GeneralizedTransition() {

    override fun onCaptureStart(view: View, values: MutableMap<String, Any>) {
        (view as? CardView)?.radius = startRadius

        values["radius"] = "startRadius"
    }

    override fun onCaptureEnd(view: View, values: MutableMap<String, Any>) {
        (view as? CardView)?.radius = startRadius

        values["radius"] = "endRadius"
    }

    override fun onCreateAnimator(
        sceneRoot: ViewGroup,
        startView: View?,
        endView: View?,
        startValues: Map<String, Any>?,
        endValues: Map<String, Any>?,
    ): Animator? {
        // Only a CardView end view gets an animator; null or any other view gets none.
        if (endView !is CardView) {
            return null
        }

        // Set before the animator is returned so the card shows startRadius until the first update
        // arrives.
        endView.radius = startRadius

        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val value = AnimationUtils.lerp(startRadius, endRadius, animatedFraction)
                endView.radius = value
            }
        }
    }
}
