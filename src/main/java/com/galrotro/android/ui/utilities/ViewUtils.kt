package com.galrotro.android.ui.utilities

import android.content.Context
import android.util.TypedValue

object ViewUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
