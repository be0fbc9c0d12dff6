/*
 * Paints a full-width background rectangle and, on top of it, a filled shape with rounded lower
 * corners and a flat bottom edge at the slant height. Per frame, setValues interpolates geometry,
 * radii and colours with separate progress values. It then hands the results to setData, which
 * sets the bounds and paints, rebuilds both paths and invalidates itself, and setValues finally
 * invalidates the view it was given. draw paints the background first, so the shape always covers
 * it.
 */
package com.galrotro.android.dayofevent.ui.animation.eventtickets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.galrotro.android.ui.utilities.lerp
import com.galrotro.domain.view.extensions.setAlpha
import kotlin.math.ceil

internal class EventTicketsSlantPathDrawable : Drawable() {

    private val path = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val pathBackground = Path()
    private val paintBackground = Paint().apply {
        color = Color.WHITE
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
    }

    /**
     * Takes values that setValues has already interpolated and turns them into bounds, paint
     * colours and the two paths.
     */
    private fun setData(
        left: Float,
        top: Float,
        right: Float,
        topSide: Float,
        bottomSide: Float,
        topSideCornerRadius: Float,
        bottomSideCornerRadius: Float,
        slantColor: Int,
        backgroundColor: Float,
        backgroundTop: Float,
        backgroundBottom: Float,
        backgroundRight: Float
    ) {
        // Left and top are truncated while right and bottom are rounded up, so fractional edges
        // stay inside the bounds; for example, right 100.2 gives 101. The bottom uses the lower of
        // the two slant sides.
        @Suppress("RedundantNullableReturnType")
        super.setBounds(
            /* left = */ left.toInt(),
            /* top = */ top.toInt(),
            /* right = */ ceil(right).toInt(),
            /* bottom = */ ceil(bottomSide.coerceAtLeast(topSide)).toInt(),
        )

        paint.alpha = 255
        // Paint.setColor replaces the alpha too, so the alpha of slantColor is what gets drawn.
        paint.color = slantColor

        // The background paint's alpha comes from the backgroundAlpha argument through the
        // setAlpha extension.
        paintBackground.setAlpha(backgroundColor)

        val topRightX = right - bottomSideCornerRadius
        val topLeftX = left + topSideCornerRadius

        // rewind clears the previous frame's shape while keeping the path's storage.
        path.rewind()
        // The outline goes down the left edge, round the lower-left corner with the top-side
        // radius, along the slant, and round the lower-right corner with the bottom-side radius.
        // It then goes up the right edge and back across the top, and its upper ends start one
        // radius above top.
        path.moveTo(left, top - topSideCornerRadius)
        path.lineTo(left, topSide - topSideCornerRadius)
        path.quadTo(left, topSide, topLeftX, topSide)
        path.lineTo(topRightX, bottomSide)
        path.quadTo(right, bottomSide, right, bottomSide - bottomSideCornerRadius)
        path.lineTo(right, top - bottomSideCornerRadius)
        path.quadTo(right, top, topRightX, top)
        path.lineTo(topLeftX, top)
        path.quadTo(left, top, left, top - topSideCornerRadius)
        path.close()

        pathBackground.rewind()
        // The background always starts at x 0 and spans to the given right, which setValues sets
        // to the view's width.
        pathBackground.addRect(0f, backgroundTop, backgroundRight, backgroundBottom, Path.Direction.CW)

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(pathBackground, paintBackground)
        canvas.drawPath(path, paint)
    }

    /**
     * All start/end pairs are blended by lerp: positions by progress, radii by bottomProgress, and
     * overlay and background alphas by their own progress values.
     */
    internal fun setValues(
        leftStart: Int,
        leftEnd: Int,
        topStart: Int,
        topEnd: Int,
        rightStart: Int,
        rightEnd: Int,
        bottomOffset: Float,
        radiusLeftStart: Float,
        radiusLeftEnd: Float,
        radiusRightStart: Float,
        radiusRightEnd: Float,
        slantBackgroundColor: Int,
        slantBackgroundAlphaStart: Int,
        slantBackgroundAlphaEnd: Int,
        overlayAlphaStart: Int,
        overlayAlphaEnd: Int,
        slantHeight: Int,
        progress: Float,
        bottomProgress: Float,
        overlayProgress: Float,
        slantBackgroundProgress: Float,
        backgroundAlpha: Float,
        recyclerView: View,
        backgroundTopStart: Float = 0f,
        backgroundTopEnd: Float = 0f,
        backgroundBottomStart: Float = recyclerView.height.toFloat(),
        backgroundBottomEnd: Float = recyclerView.height.toFloat(),
    ) {
        // Both ends are moved up by one pixel before interpolating.
        val top = lerp(progress, topStart.toFloat() - 1, topEnd.toFloat() - 1)
        val left = lerp(progress, leftStart.toFloat(), leftEnd.toFloat())
        val right = lerp(progress, rightStart.toFloat(), rightEnd.toFloat())
        // The slant grows downward from top. For example, slantHeight 40, bottomOffset 10,
        // bottomProgress 0.5 and top 99 give 124.
        val slant = (slantHeight + bottomOffset) * bottomProgress + top

        // Black at the overlay alpha is composited over slantBackgroundColor at its own
        // interpolated alpha, and the result becomes the shape's fill colour.
        val backgroundColor = ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(Color.BLACK, lerp(overlayProgress, overlayAlphaStart, overlayAlphaEnd)),
            ColorUtils.setAlphaComponent(slantBackgroundColor, lerp(slantBackgroundProgress, slantBackgroundAlphaStart, slantBackgroundAlphaEnd)),
        )

        val backgroundTop = lerp(progress, backgroundTopStart, backgroundTopEnd)
        val backgroundBottom = lerp(progress, backgroundBottomStart, backgroundBottomEnd)

        // The same slant value is passed for both sides, so the bottom edge is horizontal.
        setData(
            /* left = */ left,
            /* top = */ top,
            /* right = */ right,
            /* top slant = */ slant,
            /* bottom slant = */ slant,
            /* radius top = */ lerp(bottomProgress, radiusLeftStart, radiusLeftEnd),
            /* radius bottom = */ lerp(bottomProgress, radiusRightStart, radiusRightEnd),
            /* color = */ backgroundColor,
            /* background alpha = */ backgroundAlpha,
            /* background top = */ backgroundTop,
            /* background bottom = */ backgroundBottom,
            /* background right = */ recyclerView.width.toFloat(),
        )
        // setData invalidates only this drawable, so the given view is invalidated as well to make
        // it redraw.
        recyclerView.invalidate()
    }

    /**
     * Transparency is controlled only through the colours passed to setValues.
     */
    override fun setAlpha(alpha: Int) {
        // no op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no op
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        // Reported as opaque whatever the colours are.
        return PixelFormat.OPAQUE
    }
}
