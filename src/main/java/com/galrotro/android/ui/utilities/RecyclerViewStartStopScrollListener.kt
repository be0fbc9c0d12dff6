package com.galrotro.android.ui.utilities

import androidx.recyclerview.widget.RecyclerView

/** Tells when a list starts moving (dragged or flung) and when it comes to rest. */
abstract class RecyclerViewStartStopScrollListener : RecyclerView.OnScrollListener() {
    private var scrolling = false

    abstract fun onScrollingStarted()

    abstract fun onScrollingStopped()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling both count as scrolling, so a drag that turns into a fling reports
        // one start.
        val nowScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        // A repeated state, such as settling after dragging, gives no extra call.
        if (nowScrolling == scrolling) return
        scrolling = nowScrolling
        if (nowScrolling) onScrollingStarted() else onScrollingStopped()
    }
}
