package com.galrotro.android.ui.animation

/** A screen that is told when a transition over it starts and ends. */
interface TransitionListener {
    fun onTransitionStart()

    fun onTransitionEnd()
}
