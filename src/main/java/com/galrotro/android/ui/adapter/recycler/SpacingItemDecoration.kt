package com.galrotro.android.ui.adapter.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between neighbouring items: [vertical] pixels above each item but the first of a vertical
 * list, [horizontal] pixels before each item but the first of a horizontal one.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val horizontal: Int,
    private val vertical: Int = horizontal,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 is the first item, and -1 (NO_POSITION) is a view no longer in the adapter;
        // neither gets space.
        if (parent.getChildAdapterPosition(view) <= 0) return
        // A layout manager that is missing or not linear counts as vertical.
        val horizontalList = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontalList) outRect.left = horizontal else outRect.top = vertical
    }
}
