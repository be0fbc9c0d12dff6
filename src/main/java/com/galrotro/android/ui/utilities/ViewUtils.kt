package com.galrotro.android.ui.utilities

import android.content.Context

object ViewUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp.dpToPx(context)
}
