package com.vallavel.alliance.ui.adapters.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A line of the given size and colour below each row but the last. */
class AllianceHorizontalDividerItemDecoration private constructor(private val size: Int, color: Int) :
    RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (last) 0 else size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight).toFloat(), (child.bottom + size).toFloat(), paint)
        }
    }

    class Builder(private val context: Context?) {
        private var size = 1
        private var color = 0

        fun sizeResId(id: Int) = apply { size = context?.resources?.getDimensionPixelSize(id) ?: size }

        fun colorResId(id: Int) = apply { color = context?.let { ContextCompat.getColor(it, id) } ?: color }

        fun build() = AllianceHorizontalDividerItemDecoration(size, color)
    }
}
