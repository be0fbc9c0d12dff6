/*
 * Builds a listener that suppresses layout in a view's parent while a transition runs. Suppression
 * starts as soon as the listener is built. It is lifted on pause or cancel and turned back on at
 * resume. At end it is lifted unless a cancel has already done so.
 */
package com.galrotro.android.ui.animation.transitions

import android.view.View
import android.view.ViewGroup

class KotlinTransitionUtils {

    companion object {
        fun makeParentLayoutSupressionTransitionListener(
            view: View?,
            innerListener: GeneralizedTransitionListener? = null,
            removeFunction: () -> Unit
        ): GeneralizedTransitionListener? {
            // If the view is null or its parent is not a ViewGroup, nothing is suppressed and the
            // caller gets a null listener.
            val viewGroup = view?.parent as? ViewGroup
            viewGroup?.suppressLayoutCompat(true)

            return viewGroup?.let {
                object : GeneralizedTransitionListener(innerListener) {
                    private var canceled = false

                    override fun onTransitionEnd() {
                        if (!canceled) {
                            viewGroup.suppressLayoutCompat(false)
                        }
                        // Runs at every end, whether or not the transition was cancelled.
                        removeFunction()
                    }

                    override fun onTransitionCancel() {
                        viewGroup.suppressLayoutCompat(false)
                        canceled = true
                    }

                    override fun onTransitionPause() {
                        viewGroup.suppressLayoutCompat(false)
                    }

                    override fun onTransitionResume() {
                        viewGroup.suppressLayoutCompat(true)
                    }
                }
            }
        }
    }
}
