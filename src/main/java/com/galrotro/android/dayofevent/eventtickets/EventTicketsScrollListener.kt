package com.galrotro.android.dayofevent.eventtickets

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/** Lifts the screen's app bar (its shadow shows) while the list is scrolled away from its top. */
internal class EventTicketsScrollListener(
    recyclerView: RecyclerView,
    private val fragment: EventTicketsFragment,
) : RecyclerView.OnScrollListener() {
    init {
        // Posted so the first check runs after layout, when canScrollVertically reflects the
        // content. This sets the bar's starting state without any scroll.
        recyclerView.post { onScrolled(recyclerView, 0, 0) }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) is true when the list is not at its top. Once the fragment's
        // view is gone, nothing is changed.
        fragment.view?.findViewById<AppBarLayout>(R.id.layout_app_bar)?.isLifted = recyclerView.canScrollVertically(-1)
    }
}
