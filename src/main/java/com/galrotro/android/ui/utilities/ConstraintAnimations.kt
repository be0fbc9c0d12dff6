/*
 * Copies the layout's current constraints and lets the caller change the copy. The transition
 * starts before the copy is applied, so it animates from the old layout to the new one.
 */
package com.galrotro.android.ui.utilities

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionManager

/** Changes [layout]'s constraints with [change], animated by [transition]. */
fun animate(layout: ConstraintLayout, transition: Transition, change: ConstraintSet.() -> Unit) {
    val constraints = ConstraintSet().apply { clone(layout) }
    constraints.change()
    TransitionManager.beginDelayedTransition(layout, transition)
    constraints.applyTo(layout)
}
