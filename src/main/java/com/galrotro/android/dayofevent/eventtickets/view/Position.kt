package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.getThemeColorCompat

/** Where a row stands in its group of rows (one card of several, or alone). */
enum class Position { TOP, MIDDLE, BOTTOM, ONLY }

/** A tap ripple over a transparent row, its corners rounded on the group's outer edges only. */
fun Position.toRipple(context: Context): Drawable {
    // 8dp in pixels for this screen's density.
    val radius = 8.dpToPx(context).toFloat()
    val top = if (this == Position.TOP || this == Position.ONLY) radius else 0f
    val bottom = if (this == Position.BOTTOM || this == Position.ONLY) radius else 0f
    val mask = GradientDrawable().apply {
        setColor(Color.WHITE)
        // The array holds x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. TOP rounds the first two corners, BOTTOM the last two, ONLY all four, and
        // MIDDLE none (all 0f).
        cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
    }
    // With null content, only the ripple is drawn over the row. The mask just bounds it, so its
    // white is never shown.
    return RippleDrawable(ColorStateList.valueOf(context.getThemeColorCompat(R.attr.sgColorRippleHighlight)), null, mask)
}
