package com.galrotro.android.ui.utilities

import android.content.Context
import android.view.View

object ViewUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp.dpToPx(context)

    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE
}
