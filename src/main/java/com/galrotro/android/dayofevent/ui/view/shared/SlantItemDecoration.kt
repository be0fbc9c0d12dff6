/*
 * Paints a filled band behind RecyclerView items when the layout manager is a
 * GridLayoutManagerExactVerticalOffset. The band runs from above the chosen view, by the height of
 * the children above it, down past that view's vertical middle. Each onDraw rebuilds one reusable
 * Path in syncPath and fills it with the shared paint. A change in the band's depth is tracked
 * through the last-measured fields and a start time, and the tracked values are only updated once
 * an interpolated progress reaches its end. If drawable is set, it is drawn instead and no path is
 * built.
 */
package com.galrotro.android.dayofevent.ui.view.shared

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import androidx.annotation.ColorInt
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.utilities.dpToPx
import kotlin.math.abs

class SlantItemDecoration : RecyclerView.ItemDecoration() {

    var drawable: Drawable? = null
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.BLACK
    }
    private val path: Path = Path()
    /**
     * Int.MIN_VALUE marks that the value is not yet computed, because converting dp to px needs a
     * Context, which is only available in onDraw.
     */
    private var halfSlantHeight = Int.MIN_VALUE

    private var lastHeightOfSlant = 0
    private var lastAdditionalHeight = 0
    /**
     * -1 means no measurement has been taken yet; the first call only records a baseline.
     */
    private var lastHeightFromZeroTop = -1

    private var startAnimationTime: Long = 0L
    /**
     * True while no depth change is in progress, so a new start time is taken only once per
     * change.
     */
    private var finishedAnimation = true

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        if (halfSlantHeight == Int.MIN_VALUE) {
            halfSlantHeight = 20.dpToPx(parent.context)
        }

        drawable?.draw(c) ?: run {

            // Any other layout manager type ends the draw without painting anything.
            val layoutManager = parent.layoutManager as? GridLayoutManagerExactVerticalOffset ?: return

            val viewToSlantUnder = layoutManager.getViewToSlantUnder() ?: return

            // Adding translationY makes the band follow the view while it is being moved or
            // animated.
            val translatedTopOfView = viewToSlantUnder.top + viewToSlantUnder.translationY
            val additionalHeight = layoutManager.getHeightOfChildrenAboveSlant()

            // Example: top 300, translationY -20, height 100 and 200 px above give a translated
            // top of 280, finish 330 and start 80; with halfSlantHeight at 40 px the band's bottom
            // edge is at 370.
            val finish = translatedTopOfView + (viewToSlantUnder.height / 2)
            val start = translatedTopOfView - additionalHeight

            calculateHeightOnSlantHeightChange(layoutManager, viewToSlantUnder, additionalHeight)?.let { result ->
                syncPath(parent, result.first, result.second)
                parent.invalidate()
            } ?: syncPath(parent, start, finish)

            c.drawPath(path, paint)
        }

    }

    private fun calculateHeightOnSlantHeightChange(layoutManager: RecyclerView.LayoutManager, viewToSlantUnder: View, newAdditionalHeight: Int): Pair<Float, Float>? {
        val halfHeight = viewToSlantUnder.height / 2
        // This is the distance from the band's top to the view's middle, and it is the value
        // compared between frames.
        val newHeightFromZeroTop = newAdditionalHeight + halfHeight

        if (lastHeightFromZeroTop == -1) {
            lastHeightFromZeroTop = newHeightFromZeroTop
            lastAdditionalHeight = newAdditionalHeight
            lastHeightOfSlant = halfHeight

            return null
        }
        if (lastHeightFromZeroTop != newHeightFromZeroTop && finishedAnimation) {
            startAnimationTime = SystemClock.uptimeMillis()
            finishedAnimation = false
        }

        val heightDiffer = lastHeightFromZeroTop - (newHeightFromZeroTop)
        // The duration scales the pixel change by MILLISECONDS_PER_INCH over the screen dpi and is
        // clamped to 100–300 ms; for example, a change of 100 px at 320 dpi gives about 156 ms.
        val duration = (abs(heightDiffer) * (MILLISECONDS_PER_INCH / viewToSlantUnder.resources.displayMetrics.densityDpi)).coerceIn(MIN_DURATION, MAX_DURATION)

        val progress = AnimationUtils.shiftRange(
            startAnimationTime.toFloat(),
            startAnimationTime + duration,
            SystemClock.uptimeMillis().toFloat()
        )
        // Once the eased progress reaches 1, the new measurements become the baseline and the next
        // change can start its own timer.
        if (INTERPOLATOR.getInterpolation(progress) >= 1f) {
            finishedAnimation = true
            lastHeightFromZeroTop = newHeightFromZeroTop
            lastAdditionalHeight = newAdditionalHeight
            lastHeightOfSlant = halfHeight
        }

        return null
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
    }

    internal fun getViewAndSlantHeightForAnimation(layoutManager: GridLayoutManagerExactVerticalOffset): Pair<View, Int>? {
        return layoutManager.getViewToSlantUnder()?.let {
            // The height pairs the view with the children height for argument 1 plus half the
            // view's height, which mirrors the quantity compared in
            // calculateHeightOnSlantHeightChange.
            it to (layoutManager.getHeightOfChildrenAboveSlant(1) + (it.height / 2))
        }
    }

    private fun syncPath(parent: RecyclerView, start: Float, finish: Float) {
        val parentWidth = parent.width.toFloat()

        // Calling rewind clears the old outline but keeps the Path's storage, so it can be rebuilt
        // on every frame.
        path.rewind()
        path.moveTo(0f, start)
        // The bottom edge is extended by halfSlantHeight, which is 20 dp, below the middle of the
        // view.
        path.lineTo(0f, finish + halfSlantHeight)
        path.lineTo(parentWidth, finish + halfSlantHeight)
        path.lineTo(parentWidth, start)
        path.close()
    }

    companion object {
        @JvmField
        val INTERPOLATOR = FastOutSlowInInterpolator()
        const val MILLISECONDS_PER_INCH = 500f
        const val MIN_DURATION = 100f
        const val MAX_DURATION = 300f
    }
}
