package com.galrotro.domain.view.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList

/** Tints the image with [color]. */
fun ImageView.tintCompat(@ColorInt color: Int) = ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))

/** Tints the drawable (itself, as it is drawn where it is set) with [color]. */
fun Drawable.tintCompat(@ColorInt color: Int) = DrawableCompat.setTint(this, color)

/** A copy of the drawable tinted with [color]; the drawable itself is left as it is. */
fun Drawable.withTint(@ColorInt color: Int): Drawable = DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }
