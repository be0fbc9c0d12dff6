/*
 * A grid layout manager that derives an exact vertical scroll offset and the y position of a slant
 * overlay. It works from the heights of items above a provider-chosen position. After each layout
 * pass it caches the heights of attached items and reports the scroll and the slant centre through
 * two optional listeners. Heights stay cached by adapter position, so items scrolled off screen
 * still count with their last measured height.
 */
package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.ui.utilities.dpToPx

internal class GridLayoutManagerExactVerticalOffset @JvmOverloads constructor(
    context: Context,
    spanCount: Int = 1,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false,
    slantIndexProvider: () -> Int
) : GridLayoutManager(
    context,
    spanCount,
    orientation,
    reverseLayout
) {
    /**
     * Called on every update, so the slant position may change between layouts.
     */
    private val slantIndexProvider = slantIndexProvider
    var slantUpdateListener: ((Int) -> Unit)? = null
    var scrollUpdateListener: ((Int) -> Unit)? = null
    /**
     * The last reported scroll, re-sent when the slant view is not attached.
     */
    private var scrolledY: Int = 0
    private val halfSlantHeight: Int
    /**
     * Entries are only added or overwritten when a position is attached, never removed.
     */
    private val childPositionToHeight: MutableMap<Int, Int>

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        updateScrollAndSlant()
    }

    private fun updateChildHeights(endIndex: Int) {
        for (index in 0 until endIndex) {
            val child = findViewByPosition(index) ?: continue
            childPositionToHeight[index] = child.height
        }
    }

    fun updateScrollAndSlant() {
        if (childCount == 0) return

        val viewToSlantUnder = getViewToSlantUnder()
        if (viewToSlantUnder != null) {
            // Example: items above sum to 500 and the slant view's top is 400, so the scroll is
            // 100. The slant centre is 100 + 400 + 200/2 = 600, the view's centre in content
            // coordinates.
            updateScroll(getHeightOfChildrenAboveSlant() - viewToSlantUnder.top)
            updateSlant(scrolledY + viewToSlantUnder.top + (viewToSlantUnder.height / 2))
        } else {
            updateScroll(scrolledY)
            // With the slant view detached, the scroll is unchanged and the slant centre goes to
            // minus half its height, above the top edge.
            updateSlant(-halfSlantHeight)
        }
    }

    /** The view which the bottom angled slant should be positioned over */
    fun getViewToSlantUnder() = findViewByPosition(slantIndexProvider())

    /** The total height of the previous items */
    fun getHeightOfChildrenAboveSlant(startIndex: Int = 0): Int {
        val slantIndex = slantIndexProvider()
        // Refreshes cached heights for attached positions below the slant index before summing
        // them.
        updateChildHeights(slantIndex)
        // Sums the cached heights in [startIndex, slantIndex); the result is 0 when the slant
        // index is 0.
        return childPositionToHeight.filter {
            it.key in startIndex until slantIndex
        }.map { it.value }.sum()
    }

    private fun updateSlant(slantCenterY: Int) {
        slantUpdateListener?.invoke(slantCenterY)
    }

    private fun updateScroll(scroll: Int) {
        scrolledY = scroll
        scrollUpdateListener?.invoke(scroll)
    }

    init {
        // Half the slant height, 20 dp converted to pixels.
        halfSlantHeight = 20.dpToPx(context)
        childPositionToHeight = mutableMapOf()
    }
}
