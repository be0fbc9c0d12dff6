// Stand-in of MeetMe's MultiStateView (com.meetme.android:multistateview, not served).
package com.meetme.android.multistateview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A frame that shows one of its states: its own children (the content), or the view given for the
 * loading, empty or error state.
 */
class MultiStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ContentState { CONTENT, LOADING, EMPTY, ERROR }

    private val stateViews = mutableMapOf<ContentState, View>()

    var state: ContentState = ContentState.CONTENT
        set(value) {
            field = value
            val stateView = stateViews[value]
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.visibility = if (child === stateView || (stateView == null && child !in stateViews.values)) VISIBLE else GONE
            }
        }

    /** [view] is what the frame shows in [state]. */
    fun setStateView(state: ContentState, view: View) {
        stateViews.remove(state)?.let { removeView(it) }
        stateViews[state] = view
        addView(view)
        this.state = this.state
    }
}
