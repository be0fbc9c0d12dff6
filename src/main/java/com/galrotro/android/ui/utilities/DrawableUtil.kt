package com.galrotro.android.ui.utilities

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtil {
    private const val ROUNDED_RADIUS_DP = 8f

    /**
     * The touch ripple laid over tappable views; [rounded] clips it to rounded corners.
     */
    @JvmStatic
    fun getDefaultRipple(context: Context, rounded: Boolean): Drawable {
        // Only the mask's shape counts for a ripple, so any opaque colour works.
        val mask = GradientDrawable().apply {
            setColor(Color.WHITE)
            if (rounded) cornerRadius = ROUNDED_RADIUS_DP.dpToPx(context)
        }
        // The ripple has no content layer, so it draws only while touched.
        val color = context.getThemeColorCompat(android.R.attr.colorControlHighlight)
        return RippleDrawable(ColorStateList.valueOf(color), null, mask)
    }

    /** Puts the drawable [id] at the start of [textView], scaled to the text's height. */
    @JvmStatic
    fun attachScaledDrawableLeft(textView: TextView, @DrawableRes id: Int) {
        // A missing resource leaves the text view unchanged.
        val drawable = ContextCompat.getDrawable(textView.context, id) ?: return
        val height = textView.lineHeight
        // Multiplying before dividing keeps integer precision. For example, a line height of 40
        // and a 24x12 drawable give a width of 80. The divisor is at least 1, so a drawable with
        // no intrinsic height cannot divide by zero.
        drawable.setBounds(0, 0, height * drawable.intrinsicWidth / drawable.intrinsicHeight.coerceAtLeast(1), height)
        textView.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    /**
     * The drawable [id], tinted with [color] (a mutated copy, so others using it keep theirs).
     */
    @JvmStatic
    fun wrapAndTintDrawable(context: Context, @DrawableRes id: Int, @ColorInt color: Int): Drawable? =
        ContextCompat.getDrawable(context, id)?.let { drawable ->
            DrawableCompat.wrap(drawable).mutate().also { DrawableCompat.setTint(it, color) }
        }

    /**
     * A ripple in the theme colour [attr], over and clipped to the drawable [maskId] (the shape of
     * the view it is laid on).
     */
    @JvmStatic
    fun getAdaptiveRippleDrawableWithAttrRes(context: Context, @AttrRes attr: Int, @DrawableRes maskId: Int): Drawable =
        RippleDrawable(ColorStateList.valueOf(context.getThemeColorCompat(attr)), null, ContextCompat.getDrawable(context, maskId))
}
