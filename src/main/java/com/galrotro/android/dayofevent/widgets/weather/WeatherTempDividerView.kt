/*
 * Draws a thin diagonal line from the bottom-left corner to the top-right corner. Both ends are
 * pulled in from the edges.
 */
package com.galrotro.android.dayofevent.widgets.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import com.galrotro.android.ui.utilities.dpToPx
import kotlin.math.roundToInt
import kotlin.math.sqrt

class WeatherTempDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint().apply {
        // 0.2 × 255 rounds to alpha 51, which gives a translucent black.
        color = ColorUtils.setAlphaComponent(Color.BLACK, (0.2f * 255).roundToInt())
        strokeWidth = 1f.dpToPx(context)
    }
    /**
     * The inset on each axis is √2 × 1dp. At 2px per dp this is about 2.83px.
     */
    private val offset = sqrt(2.0).times(1f.dpToPx(context)).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lineStart = height.toFloat().minus(offset)
        val lineEnd = width.toFloat().minus(offset)
        // For a 100×40px view with a 2.83px inset, the line runs from (2.83, 37.17) to (97.17,
        // 2.83).
        canvas.drawLine(offset, lineStart, lineEnd, offset, paint)
    }
}
