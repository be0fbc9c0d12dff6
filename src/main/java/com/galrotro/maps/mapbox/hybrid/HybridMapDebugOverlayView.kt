/*
 * Draws two stroked outlines over the map for debugging: a blue one inset from the view's edges by
 * the map padding, and a red one at the region's own rectangle. Each setter copies its rectangle
 * into a held field and invalidates, so the next draw uses the latest values whatever order the
 * setters are called in.
 */
package com.galrotro.maps.mapbox.hybrid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Debug overlay over the map: outlines the map padding and the region whose markers count as in
 * the viewport.
 */
class HybridMapDebugOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val mapPadding = RectF()
    private val region = RectF()
    private val paddingPaint = Paint().apply { style = Paint.Style.STROKE; color = Color.BLUE; strokeWidth = 2f }
    private val regionPaint = Paint().apply { style = Paint.Style.STROKE; color = Color.RED; strokeWidth = 2f }

    fun setMapPadding(padding: RectF) {
        // RectF.set copies the values, so later changes to the caller's rect move nothing until it
        // is set again.
        mapPadding.set(padding)
        invalidate()
    }

    fun setRegion(region: RectF) {
        this.region.set(region)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The padding holds insets, not coordinates. Right and bottom are taken from the view's
        // size, e.g. a 1080-wide view with left 16 and right 32 draws from x 16 to x 1048.
        canvas.drawRect(mapPadding.left, mapPadding.top, width - mapPadding.right, height - mapPadding.bottom, paddingPaint)
        canvas.drawRect(region, regionPaint)
    }
}
