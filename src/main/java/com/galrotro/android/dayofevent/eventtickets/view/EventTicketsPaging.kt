/*
 * Follows a horizontal carousel's current page in two places. onNextPage reports the page once
 * scrolling goes idle, and CirclePagerIndicatorDecoration draws a dot for each page and highlights
 * the current one. Both pick the first completely visible item and fall back to the first partly
 * visible one, so a page is found even when no item fits wholly on screen.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.ui.utilities.dpToPx

/** Tells [listener] the page (counted from 1) that a horizontal carousel settles on after each swipe. */
fun RecyclerView.onNextPage(listener: (Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state counts, so a fling reports just the page it settles on, not each
            // page it passes.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            // Works only with a LinearLayoutManager; with any other layout manager nothing is
            // reported.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                .takeUnless { it == RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
            // Adapter positions start at 0, so the listener gets position + 1: the third item
            // reports 3.
            if (position != RecyclerView.NO_POSITION) listener(position + 1)
        }
    })
}

/**
 * Dots under a horizontal carousel, one a page, the page shown in [color] and the others faded;
 * the carousel keeps room for them below its pages.
 */
class CirclePagerIndicatorDecoration(@ColorInt private val color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets this bottom inset, which keeps a strip INDICATOR_HEIGHT_DP tall where
        // the dots are drawn.
        outRect.bottom = INDICATOR_HEIGHT_DP.dpToPx(parent.context)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        // With no adapter, or fewer than two items, no dots are drawn, but the bottom room from
        // getItemOffsets is still kept.
        if (count < 2) return
        val radius = DOT_RADIUS_DP.dpToPx(parent.context).toFloat()
        val gap = DOT_GAP_DP.dpToPx(parent.context).toFloat()
        // Gives the width of the dot row. For example, 4 dots with radius 3 and gap 6 (in pixels,
        // ignoring density) give 4·6 + 3·6 = 42.
        val width = count * radius * 2 + (count - 1) * gap
        // Centres the row, then steps to the first dot's centre. On a list 360 wide with a row 42
        // wide, that is 159 + 3 = 162.
        val startX = (parent.width - width) / 2 + radius
        // Sits in the middle of the reserved strip: half of 24 dp, that is 12 dp, above the list's
        // bottom edge.
        val y = parent.height - INDICATOR_HEIGHT_DP.dpToPx(parent.context) / 2f
        // Falls back to the first partly visible item. The value 0 is used only when the layout
        // manager isn't a LinearLayoutManager; a NO_POSITION result highlights no dot.
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeUnless { it == RecyclerView.NO_POSITION }
            ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        for (page in 0 until count) {
            // An alpha of 77 out of 255 draws the other dots at about 30% opacity.
            paint.color = if (page == current) color else ColorUtils.setAlphaComponent(color, FADED_ALPHA)
            canvas.drawCircle(startX + page * (radius * 2 + gap), y, radius, paint)
        }
    }

    private companion object {
        const val INDICATOR_HEIGHT_DP = 24
        const val DOT_RADIUS_DP = 3
        const val DOT_GAP_DP = 6
        const val FADED_ALPHA = 77
    }
}
