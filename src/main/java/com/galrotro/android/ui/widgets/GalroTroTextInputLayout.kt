package com.galrotro.android.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.google.android.material.textfield.TextInputLayout

/** The SDK's text field frame (hint, error). */
class GalroTroTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs) {

    /** A line under the field telling why it is asked, in the theme's [textAppearance] and [color]. */
    fun addExplanation(@StringRes text: Int, @AttrRes textAppearance: Int, @AttrRes color: Int) {
        helperText = context.getString(text)
        TypedValue().takeIf { context.theme.resolveAttribute(textAppearance, it, true) }?.let { setHelperTextTextAppearance(it.resourceId) }
        setHelperTextColor(ColorStateList.valueOf(context.getThemeColorCompat(color)))
    }
}
