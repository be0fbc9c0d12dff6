/*
 * Loading placeholder that inflates its own layout into itself and is marked as a transition
 * group; isFullScreen switches its height between filling the parent and wrapping its content.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.ui.utilities.setTransitionGroupCompat

class EventTicketsLoadingStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isFullScreen: Boolean = false
        set(value) {
            field = value
            // New params replace the old ones, so earlier margins are lost, and width always fills
            // the parent.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (value) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    init {
        inflate(context, R.layout.sg_event_tickets_state_loading, this)
        setTransitionGroupCompat(true)
    }
}
