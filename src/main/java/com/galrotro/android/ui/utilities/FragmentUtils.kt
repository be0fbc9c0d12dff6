package com.galrotro.android.ui.utilities

import androidx.fragment.app.FragmentTransaction

object FragmentUtils {
    /**
     * Any value other than DIRECTION_UP gets the side animations.
     */
    const val DIRECTION_UP = 1
    const val DIRECTION_LEFT = 2

    /** The screen comes in from the bottom ([DIRECTION_UP]) or from the side ([DIRECTION_LEFT]), and leaves the same way. */
    @JvmStatic
    fun setDirectionAnimations(transaction: FragmentTransaction, direction: Int): FragmentTransaction =
        if (direction == DIRECTION_UP) {
            // The arguments are enter, exit, pop enter and pop exit, so going back plays the same
            // pair.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            // The same slide pair is used for going back as for coming in.
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
}
