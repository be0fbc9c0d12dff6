package com.galrotro.android.design.typography

import android.widget.TextView
import androidx.annotation.AttrRes
import com.galrotro.android.ui.utilities.getThemeColorCompat

object Typestyles {
    /** Colours [textView]'s text with the colour that its theme's [attr] names. */
    @JvmStatic
    fun setTextColorAttr(textView: TextView, @AttrRes attr: Int) {
        // attr is a theme attribute, resolved against the view's own context theme; it is not a
        // colour resource id.
        textView.setTextColor(textView.context.getThemeColorCompat(attr))
    }
}
