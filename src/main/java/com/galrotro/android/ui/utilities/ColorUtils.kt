/*
 * Takes the context as an argument and forwards to its getColorCompat extension.
 */
package com.galrotro.android.ui.utilities

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

@ColorInt
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)
