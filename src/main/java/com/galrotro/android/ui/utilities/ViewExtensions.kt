package com.galrotro.android.ui.utilities

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlin.math.roundToInt

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * toInt truncates: 3dp at a density of 2.625 is 7.875, which gives 7 px.
 */
fun Int.dpToPx(context: Context): Int = toFloat().dpToPx(context).toInt()

fun Float.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

/**
 * Views that are not ViewGroups are left as they are.
 */
fun View.setTransitionGroupCompat(isTransitionGroup: Boolean) {
    (this as? ViewGroup)?.let { ViewGroupCompat.setTransitionGroup(it, isTransitionGroup) }
}

/**
 * A view that is not a ViewGroup always gives false.
 */
fun View.isTransitionGroupCompat(): Boolean =
    (this as? ViewGroup)?.let { ViewGroupCompat.isTransitionGroup(it) } ?: false

fun View.setTransitionNameCompat(name: String?) = ViewCompat.setTransitionName(this, name)

fun View.getTransitionNameCompat(): String? = ViewCompat.getTransitionName(this)

fun View.setElevationCompat(elevation: Float) = ViewCompat.setElevation(this, elevation)

fun View.getElevationCompat(): Float = ViewCompat.getElevation(this)

/**
 * Shows [text], or hides the view when it is null or empty.
 */
fun TextView.setTextOrGoneIfEmpty(text: CharSequence?) {
    this.text = text
    // Null or empty text makes the view GONE, which takes no room in the layout.
    isVisible = !text.isNullOrEmpty()
}

@ColorInt
fun Context.getThemeColorCompat(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // Resolves through references, so a theme attribute that points to another attribute or a
    // resource still lands on a value.
    theme.resolveAttribute(attr, value, true)
    // An attribute that names a colour resource (such as a selector) has a resourceId; a literal
    // colour has only data.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

@ColorInt
fun View.getThemeColorCompat(@AttrRes attr: Int): Int = context.getThemeColorCompat(attr)

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Sets a vector drawable, tinted with [tint] when one is given.
 */
fun ImageView.setVectorDrawable(@DrawableRes id: Int, @ColorInt tint: Int? = null) {
    // create returns null for a resource that is not a vector, so other drawables go through
    // ContextCompat.
    val drawable = VectorDrawableCompat.create(resources, id, context.theme)
        ?: ContextCompat.getDrawable(context, id)
    if (drawable != null && tint != null) {
        // Mutating first keeps the tint off other users of the same resource.
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), tint)
    }
    setImageDrawable(drawable)
}

/**
 * Sets [resId] as the image, or clears it when [isGone] is true or there is no resource.
 */
fun ImageView.setImageResourceOrClear(@DrawableRes resId: Int?, isGone: Boolean = false) {
    // A resource id of 0 is treated as no resource.
    if (isGone || resId == null || resId == 0) setImageDrawable(null) else setImageResource(resId)
}

/** Fills the image with one solid [color] (shaped by the view, e.g. a masked image). */
fun ImageView.setColorDrawable(@ColorInt color: Int) = setImageDrawable(ColorDrawable(color))

/**
 * Minimum gap between two accepted clicks.
 */
private const val DEBOUNCE_MILLIS = 500L

/**
 * A click listener that ignores clicks coming sooner than half a second after the last one.
 */
fun View.setDebounceOnClickListener(listener: (View) -> Unit) = setOnClickListener(DebouncingOnClickListener(listener))

/** A click listener that ignores clicks coming sooner than half a second after the last one. */
class DebouncingOnClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    // Time of the last accepted click; ignored clicks do not move it.
    private var lastClick = 0L

    override fun onClick(view: View) {
        // elapsedRealtime does not jump when the wall clock is changed.
        val now = SystemClock.elapsedRealtime()
        // Clicks at 1000, 1300 and 1600 ms: the first and the third run.
        if (now - lastClick >= DEBOUNCE_MILLIS) {
            lastClick = now
            listener(view)
        }
    }
}

/**
 * This is not thread-safe, so use it only from the main thread. The !! throws at first access when
 * no view has the id.
 */
fun <T : View> View.findViewLazy(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }

/**
 * Linear interpolation from [start] to [end] at [fraction].
 */
fun lerp(fraction: Float, start: Float, end: Float): Float = start + (end - start) * fraction

/**
 * Linear interpolation from [start] to [end] at [fraction], rounded to the nearest whole value.
 */
fun lerp(fraction: Float, start: Int, end: Int): Int = (start + (end - start) * fraction).roundToInt()
