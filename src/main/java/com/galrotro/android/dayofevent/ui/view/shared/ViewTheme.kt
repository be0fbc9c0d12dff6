package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import androidx.annotation.ColorInt
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.ui.utilities.getThemeColorCompat

/** Whether a row of the tickets screen sits on the dark header band or on the light list below it. */
enum class ViewTheme { LIGHT, DARK }

/** The primary text colour on this theme's background. */
@ColorInt
fun ViewTheme.toDefaultTextColors(context: Context): Int = context.getThemeColorCompat(
    when (this) {
        ViewTheme.LIGHT -> R.attr.sgColorTextPrimary
        ViewTheme.DARK -> R.attr.sgColorTextPrimaryAlt
    }
)
