package com.galrotro.android.ui.utilities

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

/** The activity behind this context, through any wrappers; null for an application context. */
tailrec fun Context.unwrapAsActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.unwrapAsActivity()
    else -> null
}

/** The activity's screen size in pixels. */
fun Activity.getScreenDimens(): DisplayMetrics = resources.displayMetrics

/** How many of the view's pixel rows show on screen; 0 when none does. */
fun View.getGlobalVisibleHeight(): Int {
    val rect = Rect()
    // getGlobalVisibleRect returns false when no part of the view shows, leaving the rect
    // meaningless, so the result is 0.
    return if (getGlobalVisibleRect(rect)) rect.height() else 0
}
