package com.galrotro.android.recyclerview.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.ui.utilities.dpToPx

/**
 * Spaces the pages of a horizontal carousel: the screen's side margin before the first and after
 * the last page, half of it between two pages.
 */
class HorizontalPagingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Leaves the ends of the strip as wide as the screen margin and every gap between pages the
     * same.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val side = SIDE_MARGIN_DP.dpToPx(parent.context)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Example: 16 dp at density 2 is 32 px, so the first page gets 32 px on its left, and each
        // gap is 16 + 16 = 32 px.
        outRect.left = if (position == 0) side else side / 2
        // A single page is both first and last, so it gets the full margin on both sides.
        outRect.right = if (position == last) side else side / 2
    }

    private companion object {
        const val SIDE_MARGIN_DP = 16
    }
}
