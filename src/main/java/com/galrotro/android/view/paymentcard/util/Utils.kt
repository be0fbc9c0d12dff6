package com.galrotro.android.view.paymentcard.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object Utils {
    /** The drawable that the attribute at [index] names, or null. */
    @JvmStatic
    fun getDrawableCompat(array: TypedArray, index: Int, context: Context): Drawable? =
        array.getResourceId(index, 0).takeIf { it != 0 }?.let { AppCompatResources.getDrawable(context, it) }
}
